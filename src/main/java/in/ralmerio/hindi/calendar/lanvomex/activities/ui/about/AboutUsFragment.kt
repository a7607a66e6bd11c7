/*
 * Shows an about screen whose title and body text come from an injected view model. onCreateView
 * inflates the binding, subscribes to the title and content LiveData with the view lifecycle as
 * owner, and sets the toolbar title when the host is a HomeActivity. The binding is cleared in
 * onDestroyView, so no view outlives its lifecycle.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.AboutUsBinding
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import aboutus.AboutUsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutUsFragment : Fragment() {

    /**
     * Using view binding to bind UI components.
     * */
    private var _binding: AboutUsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel: AboutUsViewModel by viewModel()
    private fun observeTitle() {
        viewModel.title.observe(viewLifecycleOwner, ::updateTitle)
    }

    /**
     * The title arrives as a string resource id, so setText resolves it to text rather than
     * showing the number.
     */
    private fun updateTitle(title: Int) {
        binding.title.setText(title)
    }

    private fun observeContent() {
        viewModel.content.observe(viewLifecycleOwner, ::updateContent)
    }

    private fun updateContent(content: String) {
        binding.content.text = content
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AboutUsBinding.inflate(inflater, container, false)
        val view: View = binding.root

        observeTitle()
        observeContent()

        (activity as? HomeActivity)?.setToolbarTitle(getString(R.string.about_us))

        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
