/*
 * Shows the giveaway history that is stored locally. Once the view exists, it reads every history
 * item from the injected LocalDataSource in a coroutine and hands the list to a RecyclerView
 * adapter. When the list is empty, it shows an empty state instead. Tapping a row navigates to the
 * detail screen with that item's id, and the close button calls goBack.
 */
package com.of.giveawaypickerig.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.of.giveawaypickerig.data.entity.local.HistoryItem
import com.of.giveawaypickerig.data.local.LocalDataSource
import com.of.giveawaypickerig.databinding.FragmentHistoryBinding
import com.of.giveawaypickerig.ui.base.BaseFragment
import com.of.giveawaypickerig.utils.goBack
import com.of.giveawaypickerig.utils.gone
import com.of.giveawaypickerig.utils.navigateFragment
import com.of.giveawaypickerig.utils.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Lists the saved giveaways, newest first; a tapped row opens its detail.
 */
@AndroidEntryPoint(BaseFragment::class)
class HistoryFragment : Hilt_HistoryFragment<FragmentHistoryBinding>() {

    @Inject
    lateinit var localDataSource: LocalDataSource
    /**
     * The adapter is created once per fragment instance and is reattached to each new view. The
     * click lambda widens item.id with toLong because the action's argument is a long.
     */
    private val historyAdapter = HistoryRecyclerViewAdapter { item ->
        navigateFragment(
            HistoryFragmentDirections.actionHistoryFragment2ToHistoryDetailFragment(item.id.toLong())
        )
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentHistoryBinding.inflate(inflater, container, false)

    override fun onFragmentCreate() {
        binding?.apply {
            recyclerView.adapter = historyAdapter
            recyclerView.layoutManager = LinearLayoutManager(context)
            closeButton.setOnClickListener {
                goBack()
            }
        }

        // Tied to the view, so the load is dropped if the view goes first.
        viewLifecycleOwner.lifecycleScope.launch {
            initList(localDataSource.getAllHistory())
        }
    }

    /**
     * Reads binding through a null-safe apply, so a result that arrives while no view exists
     * changes nothing. Each branch sets the visibility of both views, so neither state leaves the
     * other one showing.
     */
    private fun initList(items: List<HistoryItem>) {
        binding?.apply {
            if (items.isEmpty()) {
                recyclerView.gone()
                emptyState.show()
            } else {
                emptyState.gone()
                recyclerView.show()
                historyAdapter.setData(items)
            }
        }
    }
}
