/*
 * Shows a list of months in a RecyclerView and reacts to three LiveData streams from
 * PhotoLanvomexViewModel. The months stream installs a MonthAdapter whose clicks go to
 * openPhotoDetail. detailEvents then navigates to the photo detail screen with the month's full
 * image URL, name and year, and scrollEvents moves the list. The binding exists only between
 * onCreateView and onDestroyView.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.photoLanvomex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentPhotoPanchangBinding
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import photopanchang.PhotoLanvomexFragmentDirections
import photopanchang.PhotoLanvomexViewModel
import app.util.MonthAdapter

class PhotoLanvomexFragment : Fragment() {

    private var _binding: FragmentPhotoPanchangBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: PhotoLanvomexViewModel by viewModel()

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPhotoPanchangBinding.inflate(inflater, container, false)

        binding.calendarMonthList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PhotoLanvomexFragment.context)
        }

        // Observers are tied to viewLifecycleOwner, so they stop with the view and do not touch
        // the cleared binding.
        viewModel.detailEvents.observe(viewLifecycleOwner) { month ->
            findNavController().navigate(
                PhotoLanvomexFragmentDirections.actionMonthDetailPhoto(
                    month.fullImageUrl,
                    month.name,
                    month.year
                )
            )
        }

        // Each emission installs a new adapter. Its click handler reads the clicked view's tag as
        // an Int index into months, and a missing or non-Int tag makes the cast throw.
        viewModel.months.observe(viewLifecycleOwner) { months ->
            binding.calendarMonthList.adapter = MonthAdapter(months) { v ->
                viewModel.openPhotoDetail(requireActivity(), months[v.tag as Int])
            }
        }

        viewModel.scrollEvents.observe(viewLifecycleOwner) { position ->
            binding.calendarMonthList.scrollToPosition(position)
        }

        return binding.root
    }

    /**
     * The as? cast skips setting the title when the host is not a HomeActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.setToolbarTitle(getString(R.string.title_photo_lanvomex))
        viewModel.onScreenResumed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }
}
