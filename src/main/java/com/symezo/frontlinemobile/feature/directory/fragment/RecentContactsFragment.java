/*
 * Shows the current user's recent contacts as a horizontal row, or an empty-state view when there
 * are none. Dependencies are injected in onCreateView and views are looked up in onViewCreated.
 * Each onResume calls refresh, which reads the list from EmployeeService synchronously and hands
 * it to updateRecentContactsView. That method waits 100 ms on the container, then swaps
 * visibility, builds a new adapter, notifies the optional listener and posts FinishedLoadingPage
 * on the event bus. A failure surfaces through the returned future, which onResume turns into a
 * toast plus the same FinishedLoadingPage event.
 */
package com.symezo.frontlinemobile.feature.directory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.common.view.FLToast;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.events.FinishedLoadingPage;
import com.symezo.frontlinemobile.feature.directory.adapter.FrequentContactsAdapter;
import com.symezo.frontlinemobile.fragment.BaseFragment;
import com.symezo.frontlinemobile.model.Employee;
import com.symezo.frontlinemobile.service.EmployeeService;

import java.util.ArrayList;
import java.util.List;

import java8.util.concurrent.CompletableFuture;

import javax.inject.Inject;

public class RecentContactsFragment extends BaseFragment {
    public static final String SHOW_RECENTS_KEY = "showRecents";
    public static final String TAG = "RECENT_CONTACTS_FRAGMENT";

    @Inject
    EmployeeService employeeService;
    private FrequentContactsAdapter frequentContactsAdapter;
    protected RecyclerView recentContacts;
    protected ViewGroup noRecentContactsView;
    private Listener listener;
    protected TextView recentsText;
    protected ViewGroup recentContactsContainerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_contacts, container, false);

        // Injection runs here, before onResume calls refresh, so employeeService is set by the
        // time it is used.
        FLApplication flApplication = (FLApplication) getActivity().getApplication();
        flApplication.mainComponent.inject(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recentContacts = view.findViewById(R.id.recent_contacts_recycler_view);
        noRecentContactsView = view.findViewById(R.id.no_recent_contacts_view);
        recentsText = view.findViewById(R.id.recent_text);
        recentContactsContainerLayout = view.findViewById(R.id.recent_contacts_container_layout);
        handleRecentTextVisibility();
    }

    /**
     * The future is already complete when it is returned, because the service call runs on the
     * calling thread. A null list is replaced by an empty one so the empty-state view appears, and
     * a RuntimeException completes the future exceptionally instead of propagating.
     */
    public CompletableFuture<Void> refresh(boolean bypassCache) {
        CompletableFuture<Void> refreshFuture = new CompletableFuture<>();
        try {
            final List<Employee> employees = employeeService.getRecentContacts();
            updateRecentContactsView(employees == null ? new ArrayList<Employee>() : employees);
            refreshFuture.complete(null);
        } catch (RuntimeException e) {
            refreshFuture.completeExceptionally(e);
        }
        return refreshFuture;
    }

    protected void updateRecentContactsView(final List<Employee> employees) {
        // Before onViewCreated has run the container is null, and the update is dropped: there is
        // no listener call and no FinishedLoadingPage event.
        if (recentContactsContainerLayout != null) {
            recentContactsContainerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have lost its view during the 100 ms delay, so views are
                    // touched only after this check.
                    if (isSafeToUpdateUI()) {
                        if (employees.size() == 0) {
                            noRecentContactsView.setVisibility(View.VISIBLE);
                            recentContacts.setVisibility(View.GONE);
                        } else {
                            noRecentContactsView.setVisibility(View.GONE);
                            recentContacts.setVisibility(View.VISIBLE);
                            // Each non-empty update builds a fresh adapter and layout manager
                            // rather than reusing the previous ones.
                            frequentContactsAdapter = new FrequentContactsAdapter(getActivity(), employees);
                            recentContacts.setAdapter(frequentContactsAdapter);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recentContacts.setLayoutManager(layoutManager);
                        }
                        if (listener != null) {
                            listener.onRecentContactsViewUpdated();
                        }
                        eventBus.post(new FinishedLoadingPage());
                    }
                }
            }, 100);
        }
    }

    private void handleRecentTextVisibility() {
        if (getArguments() == null){
            return;
        }

        // getBoolean returns false for a missing key; only a true value hides the label.
        Boolean shouldShowRecents = getArguments().getBoolean(SHOW_RECENTS_KEY);
        if (shouldShowRecents){
            recentsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh(false).exceptionally(throwable -> {
            FLToast.showToast(getContext(), throwable.getLocalizedMessage(), Toast.LENGTH_LONG);
            eventBus.post(new FinishedLoadingPage());
            return null;
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onRecentContactsViewUpdated();
    }

    @Override
    public void onDestroy() {
        // Dropping the reference keeps a still-queued update from calling the listener after
        // destruction.
        listener = null;
        super.onDestroy();
    }
}
