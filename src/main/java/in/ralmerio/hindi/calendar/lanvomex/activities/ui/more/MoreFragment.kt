/*
 * Shows a menu list and rebuilds its adapter on each menuItems emission. It also reacts to two
 * view model event streams: intent events go to the injected IntentLauncher, and navigation events
 * go to the navigation controller. Both handlers write to Timber only when debug logging is
 * enabled, at least one tree is planted, and the configured filter is absent or matches the caller
 * tag. All observers are registered in onCreateView against viewLifecycleOwner, and the toolbar
 * title is reapplied on every resume.
 */
package `in`.ralmerio.hindi.calendar.lanvomex.activities.ui.more

import logconfig.LogConfig
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.logging.CallerTag
import app.menu.MenuViewModel
import app.lanvomex.format.IntentLauncher
import predicates.StringFilter
import databinding.MoreFragmentBinding
import `in`.ralmerio.hindi.calendar.lanvomex.R
import `in`.ralmerio.hindi.calendar.lanvomex.activities.HomeActivity
import moreitems.MoreItemsAdapter
import timber.log.Timber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreFragment : Fragment() {

    private var _binding: MoreFragmentBinding? = null

    private val binding get() = _binding!!

    private val viewModel: MenuViewModel by viewModel()

    private val intentLauncher: IntentLauncher by inject()

    private fun observeIntents() {
        // Registered with viewLifecycleOwner, so events are delivered only while the fragment's
        // view exists.
        viewModel.intentEvents.observe(viewLifecycleOwner) { intent ->
            handleIntent(intent)
        }
    }

    private fun handleIntent(intent: Intent) {
        // success is null only when context is null, that is, when the fragment is not attached;
        // tryStartActivity is then never called.
        val success = context?.let { intentLauncher.tryStartActivity(intent, it) }
        if (success == null) {
            // Log only when logging is on and the caller tag passes the filter
            if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
                val filter: StringFilter? = LogConfig.logFilter()
                if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                    Timber.w("Could not launch activity intent")
                }
            }
        }
    }

    private fun observeNavigation() {
        viewModel.navigationEvents.observe(viewLifecycleOwner) { directions ->
            handleNavigation(directions)
        }
    }

    private fun handleNavigation(directions: NavDirections) {
        // Log only when logging is on and the caller tag passes the filter
        if (LogConfig.isDebugEnabled() && Timber.treeCount() > 0) {
            // A null filter means no filtering, so the message is logged whenever debug logging is
            // on and a tree exists.
            val filter: StringFilter? = LogConfig.logFilter()
            if (filter == null || filter.matches(CallerTag(null, 0).tag)) {
                Timber.i("Show About Us screen")
            }
        }
        // Both safe calls make navigation silently do nothing if the fragment currently has no
        // view.
        view?.findNavController()?.navigate(directions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = MoreFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val moreItemsList = binding.moreItemsList
        moreItemsList.layoutManager = LinearLayoutManager(context)
        // Each emission builds a new MoreItemsAdapter from the full item list and swaps it in.
        viewModel.menuItems.observe(viewLifecycleOwner) { moreItems ->
            moreItemsList.adapter = MoreItemsAdapter(moreItems)
        }
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        ResourcesCompat.getDrawable(resources, R.drawable.divider_drawable, null)
            ?.let { itemDecoration.setDrawable(it) }
        moreItemsList.addItemDecoration(itemDecoration)

        // Called only after the binding is inflated; both observers then share the view's
        // lifecycle.
        observeIntents()
        observeNavigation()

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not retained.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.setToolbarTitle(getString(R.string.title_more))
    }
}
