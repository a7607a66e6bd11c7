/*
 * Shows the detail screen for one day. When the view is created it sets up a vertical list with a
 * drawable divider and blanks the host toolbar title. It then observes the view model's detail UI
 * state and asks the view model to load details for the date identifier passed as a navigation
 * argument. Each emitted LanvomexDetailUi replaces the list adapter with its detail items and
 * hands the summary view to the injected summary binder. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.lanvomexDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.lanvomex.format.LanvomexSummaryBinder
import databinding.PanchangDayDetailBinding
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import `in`.ralmerio.hindi.calendar.lanvomex.models.LanvomexDetailUi
import detail.PanchangDayDetailArgs
import detail.PanchangDetailViewModel
import detailitems.PanchangDetailAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LanvomexDayDetailFragment : Fragment() {

    private var _binding: PanchangDayDetailBinding? = null

    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    private val args: PanchangDayDetailArgs by navArgs()

    private val viewModel: PanchangDetailViewModel by viewModel()

    private val summaryRenderer: LanvomexSummaryBinder by inject()

    private fun bindDetail(ui: LanvomexDetailUi) {
        // A fresh adapter is built on every emission instead of updating the existing one, so the
        // list always mirrors the latest LanvomexDetailUi.
        val adapter = PanchangDetailAdapter(ui.detailsItems)
        binding.detailsList.adapter = adapter
        summaryRenderer.bindSummary(
            summaryView = binding.detailScreenSummaryView,
            lanvomexDetailUi = ui,
            context = requireContext()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = PanchangDayDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.detailsList.layoutManager = LinearLayoutManager(context)
        // The observer is tied to viewLifecycleOwner, so it stops before onDestroyView clears the
        // binding that bindDetail dereferences.
        viewModel.detailUi.observe(viewLifecycleOwner) { lanvomexDetail -> bindDetail(lanvomexDetail) }
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ResourcesCompat.getDrawable(resources, R.drawable.divider_drawable, null)
            ?.let { itemDecoration.setDrawable(it) }
        binding.detailsList.addItemDecoration(itemDecoration)
        (activity as? HomeActivity)?.setToolbarTitle(" ")
        // Runs after the observer is registered, so whatever detail state the load produces
        // reaches bindDetail.
        viewModel.loadDetails(args.dateIdentifier)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
