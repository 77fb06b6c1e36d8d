/*
 * Shows a searchable news list fetched from the server, with pull-to-refresh, a sort sheet and a
 * category filter sheet. initView wires the search field, clear button and refresh gesture, then
 * loads the unfiltered list and the filter categories. Every later reload goes through callListAPI
 * with a search text and a category id string; the first load, pull-to-refresh and an emptied
 * search field all pass "0". callListAPI keeps its newest request in latestListCall so that a late
 * older response cannot replace the list. callSortListAPI fills sortList, which the filter sheet
 * later receives, and the options menu is trimmed each time it is invalidated.
 */
package com.app.eyepatient.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.NewsListAdapter;
import com.app.eyepatient.adapter.SortListAdapter;
import com.app.eyepatient.responseModel.NewsResponse;
import com.app.eyepatient.responseModel.SortListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabNewsFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * One list instance for the whole fragment: each accepted response clears and refills it, then
     * a new adapter is built over it.
     */
    List<NewsResponse> newsList = new ArrayList<>();
    NewsListAdapter newsAdapter;
    RecyclerView newsRecyclerView;
    BottomSheetDialog bottomSheetDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Read once in initView, with "0" when nothing is stored, and sent with both the news and the
     * category requests.
     */
    String sessionId;
    /**
     * Stays null until callSortListAPI gets a successful response; a failed call leaves the
     * previous value in place.
     */
    List<SortListResponse> sortList;
    RecyclerView sortRecyclerView;
    private SortListAdapter adapterSortList;
    private String mParam1;
    private String mParam2;
    private View rootview;
    private EditText edt_search;
    private Toolbar toolbar;

    /**
     * Must run after rootview is inflated, since every view here is found through it.
     */
    private void initView() {
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");
        newsRecyclerView = (RecyclerView) rootview.findViewById(R.id.rvList);
        edt_search = rootview.findViewById(R.id.edt_search);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled and consumed; returning false for
                // other actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The spinner is started before the network check. When offline, it is
                    // stopped again, because no callback exists to stop it, and a toast is shown.
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(baseActivity)) {
                        callListAPI(edt_search.getText().toString(), "0");
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

        ImageView clearButton = (ImageView) rootview.findViewById(R.id.clear_edt);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_search.setText("");
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the clear button visible only while the field holds text, so an empty
                // field shows no button.
                if (charSequence.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field, whether typed away or cleared with the clear button, reloads
                // the full unfiltered list. Lengths 1 and 2 send nothing. From 3 characters on,
                // every keystroke sends a new search, and only the latest one's response is shown.
                if (editable.toString().length() == 0) {
                    if (InternetUtils.isNetworkConnected(baseActivity)) {
                        callListAPI("", "0");
                    } else {
                        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                } else if (editable.length() <= 2) {
                    // too short to search
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(baseActivity)) {
                        callListAPI(edt_search.getText().toString(), "0");
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The search listeners above read swipeRefreshLayout only when they fire, which happens
        // after this assignment.
        swipeRefreshLayout = (SwipeRefreshLayout) rootview.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    callListAPI("", "0");
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
                // Clearing the field runs afterTextChanged, which on an empty field starts another
                // unfiltered load. That newer call becomes latestListCall, so only its response
                // fills the list.
                edt_search.setText("");
            }
        });

        // The same colour is passed four times, so the spinner does not change colour while it
        // turns.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);


        // load news and filter categories
        if (InternetUtils.isNetworkConnected(baseActivity)) {
            // Both start while the spinner is off, so callListAPI shows its progress dialog, and
            // callSortListAPI always shows one.
            callListAPI("", "0");
            callSortListAPI();
        } else {
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2, where onCreate
     * reads them back.
     */
    public static TabNewsFragment newInstance(String param1, String param2) {
        TabNewsFragment fragment = new TabNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new sheet on each call and stores it in bottomSheetDialog, the same field
     * openSortDialog uses, so the item listener dismisses the sheet that was just shown.
     */
    private void openFilterDialog(List<SortListResponse> sortList) {
        View view = baseActivity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        bottomSheetDialog = new BottomSheetDialog(baseActivity);
        bottomSheetDialog.setContentView(view);
        sortRecyclerView = (RecyclerView) bottomSheetDialog.findViewById(R.id.rvListSort);
        // The divider takes its context from the news list but is added to the sort list inside
        // the sheet.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(newsRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(dividerItemDecoration);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));

        //display values in recyclerview
        adapterSortList = new SortListAdapter(baseActivity, baseActivity, sortList);
        sortRecyclerView.setAdapter(adapterSortList);

        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + sortList.get(position).getCategoryID());
                bottomSheetDialog.dismiss();
                // Keeps whatever is typed in the search field and adds the chosen category.
                // Appending "" turns the category id into the string callListAPI expects.
                callListAPI(edt_search.getText().toString(), sortList.get(position).getCategoryID() + "");
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Each of the four options dismisses the sheet and reloads with an empty search text and a
     * fixed category argument: "0", "10", "20" or "30" in that order. The typed search text is
     * left in the field but is not sent.
     */
    private void openSortDialog() {
        View view = baseActivity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        bottomSheetDialog = new BottomSheetDialog(baseActivity);
        bottomSheetDialog.setContentView(view);

        TextView txt_cancel = (TextView) bottomSheetDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView txt_report1 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_1);
        TextView txt_report2 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_2);
        TextView txt_report3 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_3);
        TextView txt_report4 = (TextView) bottomSheetDialog.findViewById(R.id.txt_report_4);

        txt_report1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    callListAPI("", "0");
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });

        txt_report2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    callListAPI("", "10");
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });

        txt_report3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    callListAPI("", "20");
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });


        txt_report4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                if (InternetUtils.isNetworkConnected(baseActivity)) {
                    callListAPI("", "30");
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Cancel only closes the sheet and does not reload anything.
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * The most recent news request. onResponse compares the finished call with it by reference to
     * tell whether a response is still current.
     */
    private Call<List<NewsResponse>> latestListCall;

    /**
     * When the swipe spinner is already turning, because a refresh or search set it, no progress
     * dialog is shown, so only one indicator is visible. For example, a pull-to-refresh turns the
     * spinner on first and gets no dialog, while a sort option gets the dialog.
     */
    public void callListAPI(String searchText, String categoryId) {
        if (!swipeRefreshLayout.isRefreshing()) {
            progressUtils.showProgressDialog("Please wait...");
        }
        latestListCall = ApiClient.getClient().getAndSearchNews(sessionId, searchText, categoryId);
        latestListCall.enqueue(new Callback<List<NewsResponse>>() {
            @Override
            public void onResponse(Call<List<NewsResponse>> call, Response<List<NewsResponse>> response) {
                //clear first before add
                if (response.isSuccessful() && call == latestListCall) {
                    newsList.clear();
                    newsList.addAll(response.body());

                    //display values in recyclerview
                    newsRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
                    newsAdapter = new NewsListAdapter(baseActivity, baseActivity, newsList);
                    newsRecyclerView.setAdapter(newsAdapter);

                }
                // Runs for every response, whether it succeeded and whether it was stale, so the
                // indicators stop once any reply arrives.
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<NewsResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Fetches the categories that the filter sheet lists. Nothing is shown until the user opens
     * that sheet.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getFilterCategoryList4App(sessionId).enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                if (response.isSuccessful()) {
                    // Replaces the reference with the response body rather than copying into an
                    // existing list.
                    sortList = response.body();
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<SortListResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that this fragment receives onPrepareOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().setTitle("News");
        // rootview has to be assigned before initView, which finds all its views through it.
        rootview = inflater.inflate(R.layout.fragment_tab_news, container, false);
        initView();
        return rootview;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == R.id.action_sort) {
            openSortDialog();
            return true;
        } else if (item != null && item.getItemId() == R.id.action_filter) {
            // Passes sortList as it is when the item is tapped, which depends on whether
            // callSortListAPI has answered yet.
            openFilterDialog(sortList);
            return true;
        }

        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the entries this screen does not use, leaving sort and filter visible. findItem is
        // expected to find every listed id in the menu.
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_password).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(false);
        menu.findItem(R.id.action_search_doctor).setVisible(false);
        menu.findItem(R.id.action_forum).setVisible(false);
        menu.findItem(R.id.action_invite_doctor).setVisible(false);
        menu.findItem(R.id.action_add_medicine_rx).setVisible(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Invalidating the menu makes onPrepareOptionsMenu run again, so the hidden items stay
        // hidden when the fragment comes back.
        baseActivity.invalidateOptionsMenu();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The checks skip calls made before the view exists, when rootview is still null or the
        // fragment is not attached to an activity.
        if (isVisibleToUser && getActivity() != null && rootview != null) {
            baseActivity.invalidateOptionsMenu();
        }
    }
}
