/*
 * Shows one month's photo, loaded from a navigation-argument URL, in a zoomable view. onCreateView
 * only inflates the layout. onViewCreated finds the views, shows the spinner, hides the error text
 * and starts an asynchronous Picasso load; PhotoLoadCallback then sets those two views when the
 * load ends.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.jsibbold.zoomage.ZoomageView
import com.squareup.picasso.Picasso
import navargs.PhotoMonthArgs
import `in`.ralmerio.hindi.calendar.lanvomex.R

class PhotoMonthDetailFragment : Fragment() {
    /**
     * Read lazily from the fragment's arguments bundle the first time it is used, which happens in
     * onViewCreated.
     */
    private val args: PhotoMonthArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_photo_month_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val monthPhotoView = view.findViewById<ZoomageView>(R.id.month_photoview)
        val progressBar = view.findViewById<CircularProgressIndicator>(R.id.loading_lanvomex)
        // Set before the load starts, so the spinner stays visible until the callback hides it. A
        // recreated view also starts with the error text hidden again.
        progressBar.visibility = View.VISIBLE
        val errorTextView = view.findViewById<TextView>(R.id.error_loading_textview)
        errorTextView.visibility = View.GONE
        Picasso.get().load(args.url)
            .into(monthPhotoView, PhotoLoadCallback(progressBar, errorTextView))
    }
}
