/*
 * Shows a searchable, sortable and filterable list of articles fetched from the server, refreshed
 * by a swipe gesture or by search input. Each list request goes through callListAPI and carries
 * the current search text plus three shared fields: sortType, categoryId and articleTypeId. The
 * bottom-sheet dialogs change one of these fields and then request the list again. The category
 * list and patient-education list are fetched once into fields, so the filter dialogs can be fed
 * from them later. latestListCall makes sure only the newest list request can replace the adapter
 * when replies arrive out of order.
 */
package com.app.eyepatient.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.adapter.CouponListAdapter;
import com.app.eyepatient.adapter.SortListAdapter;
import com.app.eyepatient.adapter.SortPatientEducationListAdapter;
import com.app.eyepatient.responseModel.GetAndSearchArticleResponse;
import com.app.eyepatient.responseModel.SortListPatientEducationResponse;
import com.app.eyepatient.responseModel.SortListResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabStoreFragment extends BaseFragment {
    private View rootview;
    private RecyclerView rvList, rvListSort;
    /**
     * Sent with every list request and handed to each new CouponListAdapter; it also decides
     * whether initView fetches the patient-education list.
     */
    private String moduleID = "270";
    /**
     * Starts at "0" like sortType and categoryId and keeps its last chosen value across searches
     * and refreshes, until openSortPatientDialog sets it again.
     */
    private String articleTypeId = "0";
    private EditText edt_search;
    CouponListAdapter couponListAdapter;
    private SortListAdapter adapterSortList;
    BottomSheetDialog bottomSheetDialog;
    String sessionId;
    SwipeRefreshLayout swipeRefreshLayout;
    String sortType = "0";
    String categoryId = "0";

    /**
     * Stays null until callSortListAPI succeeds, and keeps its old value if a later reply is
     * unsuccessful.
     */
    List<SortListResponse> sortList;
    /**
     * Filled only by callPatientEducationArticleListAPI, which initView calls only when moduleID
     * is "80".
     */
    List<SortListPatientEducationResponse> patientEducationList;
    private SortPatientEducationListAdapter patientEducationListAdapter;
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public TabStoreFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the argument Bundle so they survive re-creation of the fragment;
     * onCreate reads them back into mParam1 and mParam2.
     */
    public static TabStoreFragment newInstance(String param1, String param2) {
        TabStoreFragment fragment = new TabStoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the host never calls onPrepareOptionsMenu for this fragment, so the
        // toolbar items would not be hidden.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle("Store");
        rootview = inflater.inflate(R.layout.fragment_tab_store, container, false);
        initView();
        return rootview;
    }

    private void initView() {
        // The session id read here is sent with each of the three request kinds below; "0" is used
        // when no value is stored.
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");
        rvList = rootview.findViewById(R.id.rvList);
        edt_search = rootview.findViewById(R.id.edt_search);


        // The keyboard search key sends a request with whatever text is typed, even one or two
        // characters that the TextWatcher below would skip.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                    return true;
                }
                return false;
            }
        });

        /* Add Clear text option */
        final ImageView clearButton = rootview.findViewById(R.id.clear_edt);
        // Clearing the text also fires afterTextChanged with length 0, which reloads the full
        // list, so this listener needs no request of its own.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
            }
        });

        // The listener runs only after swipeRefreshLayout is assigned below, so the reference
        // inside it is valid by the time any text changes.
        edt_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Example: typing "eye" sends nothing on "e" or "ey" and one request on "eye".
                // Deleting back to "ey" sends nothing. Emptying the box reloads the unfiltered
                // list.
                if (s.toString().length() == 0) {
                    callListAPI("", sortType, categoryId, articleTypeId);
                } else if (s.length() > 2) {
                    // Turning the spinner on first makes callListAPI skip the progress dialog, so
                    // the spinner is the only busy sign while typing.
                    swipeRefreshLayout.setRefreshing(true);
                    callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Keeps the clear button in step with the text, visible only while the box holds at
            // least one character.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
            }
        });
        // This must be assigned before the first callListAPI below, because callListAPI reads
        // isRefreshing() straight away.
        swipeRefreshLayout = rootview.findViewById(R.id.swipeContainer);

        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // The request reuses the current sort, category and article-type choices and drops
                // only the search text.
                callListAPI("", sortType, categoryId, articleTypeId);
                // When the box held text, clearing it fires afterTextChanged and sends a second
                // identical request. latestListCall then lets only the later reply update the
                // list.
                edt_search.setText("");
            }
        });

        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent);

        // Each start-up request is gated on connectivity separately, so an offline start shows the
        // toast once per request and leaves the list empty until a refresh.
        if (InternetUtils.isNetworkConnected(baseActivity)) {

            callListAPI("", sortType, categoryId, articleTypeId);
        } else
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();


        // The patient-education list, which feeds openSortPatientDialog, is fetched only for this
        // module value.
        if (moduleID.equals("80")) {

            if (InternetUtils.isNetworkConnected(baseActivity)) {
                callPatientEducationArticleListAPI();
            } else
                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }


        if (InternetUtils.isNetworkConnected(baseActivity)) {
            callSortListAPI();
        } else
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new bottom sheet each time it is called from the given category list. A tap stores
     * that entry's category id and reloads the list with the current search text and other
     * choices.
     */
    private void openFilterDialog(final List<SortListResponse> newResponse) {

        View view = baseActivity.getLayoutInflater()
                .inflate(R.layout.dialog_filter, null);

        // The field is overwritten on every open, and the item-click listener dismisses through
        // the field, so it always closes the sheet created last.
        bottomSheetDialog = new BottomSheetDialog(baseActivity);
        bottomSheetDialog.setContentView(view);

        rvListSort = bottomSheetDialog.findViewById(R.id.rvListSort);


        // The divider takes its context from rvList, so initView must have run first.
        DividerItemDecoration itemDecor = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.vertical_divider_test));
        rvListSort.addItemDecoration(itemDecor);

        rvListSort.setLayoutManager(new LinearLayoutManager(baseActivity));
        adapterSortList = new SortListAdapter(baseActivity, baseActivity, newResponse);
        rvListSort.setAdapter(adapterSortList);

        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + newResponse.get(position).getCategoryID());
                bottomSheetDialog.dismiss();
                // The id is turned into text to match the String parameters of callListAPI; for
                // example, a category id of 7 becomes "7".
                categoryId = "" + newResponse.get(position).getCategoryID();
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Each of the four rows sets sortType to its own code, closes the sheet and reloads the list.
     * The search text, categoryId and articleTypeId stay as they are. Cancel only closes the
     * sheet.
     */
    private void openSortDialog() {

        View view = baseActivity.getLayoutInflater()
                .inflate(R.layout.dialog_sort, null);
        bottomSheetDialog = new BottomSheetDialog(baseActivity);
        bottomSheetDialog.setContentView(view);

        // These views are looked up through the dialog after setContentView, because they live in
        // the inflated sheet layout, not in rootview.
        TextView txt_cancel = bottomSheetDialog.findViewById(R.id.txt_answerplay_cancel);

        TextView report1 = bottomSheetDialog.findViewById(R.id.txt_report_1);
        TextView report2 = bottomSheetDialog.findViewById(R.id.txt_report_2);
        TextView report3 = bottomSheetDialog.findViewById(R.id.txt_report_3);
        TextView report4 = bottomSheetDialog.findViewById(R.id.txt_report_4);
        report1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "0";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        report2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "10";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });

        report3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "20";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        report4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType = "30";
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Same as openFilterDialog, except a tap sets articleTypeId instead of categoryId.
     */
    private void openSortPatientDialog(final List<SortListPatientEducationResponse> newResponse) {

        View view = baseActivity.getLayoutInflater()
                .inflate(R.layout.dialog_filter, null);

        bottomSheetDialog = new BottomSheetDialog(baseActivity);
        bottomSheetDialog.setContentView(view);

        rvListSort = bottomSheetDialog.findViewById(R.id.rvListSort);


        DividerItemDecoration itemDecor = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.vertical_divider_test));
        rvListSort.addItemDecoration(itemDecor);

        rvListSort.setLayoutManager(new LinearLayoutManager(baseActivity));
        // A new adapter is built from the list passed in on every open, so the sheet always shows
        // the caller's current list.
        patientEducationListAdapter = new SortPatientEducationListAdapter(baseActivity, baseActivity, newResponse);
        rvListSort.setAdapter(patientEducationListAdapter);

        patientEducationListAdapter.setOnItemClickListener(new SortPatientEducationListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                LogM.e("Sel ID:" + newResponse.get(position).getArticleTypeID());
                bottomSheetDialog.dismiss();
                // Only articleTypeId changes here; categoryId and sortType keep their earlier
                // values in the request below.
                articleTypeId = "" + newResponse.get(position).getArticleTypeID();
                callListAPI(edt_search.getText().toString(), sortType, categoryId, articleTypeId);
            }
        });
        bottomSheetDialog.show();
    }


    /**
     * Holds the most recently enqueued list request; replies from any other call are ignored.
     */
    private Call<List<GetAndSearchArticleResponse>> latestListCall;

    /**
     * Sends the search and filter values to the server asynchronously and, on a successful reply
     * to the newest call, swaps in a fresh adapter. Progress and spinner are cleared on every
     * reply or failure, older ones included.
     */
    public void callListAPI(String search, String articlePopularity, String articleCategory, String articleTypeId) {
        // A blocking dialog is shown only when the swipe spinner is not already showing a load in
        // progress.
        if (!swipeRefreshLayout.isRefreshing())
            progressUtils.showProgressDialog("Please wait...");
        Call<List<GetAndSearchArticleResponse>> call = ApiClient.getClient().getAndSearchArticle(sessionId, "20", moduleID, search, articlePopularity, articleCategory, articleTypeId);
        // Saved before enqueue, so a reply can be compared with the newest call even if it arrives
        // right away.
        latestListCall = call;
        call.enqueue(new Callback<List<GetAndSearchArticleResponse>>() {
            @Override
            public void onResponse(Call<List<GetAndSearchArticleResponse>> call, Response<List<GetAndSearchArticleResponse>> response) {
                // Example: requests A then B are sent and A replies last. A's call no longer
                // equals latestListCall, so B's list stays on screen.
                if (response.isSuccessful() && call == latestListCall) {
                    // The layout manager and adapter are rebuilt on every accepted reply instead
                    // of updating the existing adapter's data.
                    rvList.setLayoutManager(new LinearLayoutManager(baseActivity));
                    couponListAdapter = new CouponListAdapter(baseActivity, baseActivity, moduleID, mFirebaseAnalytics, response.body());
                    rvList.setAdapter(couponListAdapter);
                }
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<GetAndSearchArticleResponse>> call, Throwable t) {
                // No error is shown to the user; the list keeps its previous content and the
                // failure is only logged.
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Loads the article-type list used by openSortPatientDialog and keeps it in
     * patientEducationList. An unsuccessful reply leaves the field unchanged.
     */
    public void callPatientEducationArticleListAPI() {

        progressUtils.showProgressDialog("Please wait...");
        String HCPID = "";

        Call<List<SortListPatientEducationResponse>> call = ApiClient.getClient().getPatientEducationArticleList4App(sessionId, HCPID);
        call.enqueue(new Callback<List<SortListPatientEducationResponse>>() {
            @Override
            public void onResponse(Call<List<SortListPatientEducationResponse>> call, Response<List<SortListPatientEducationResponse>> response) {
                if (response.isSuccessful()) {
                    // The list is only stored here; nothing is shown until a dialog is opened with
                    // it.
                    patientEducationList = response.body();

                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<SortListPatientEducationResponse>> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Loads the category list used by openFilterDialog into sortList, behind the same progress
     * dialog as the other requests.
     */
    public void callSortListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        Call<List<SortListResponse>> call = ApiClient.getClient().getFilterCategoryList4App(sessionId);
        call.enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                if (response.isSuccessful()) {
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


    /**
     * Hides every listed toolbar action on this tab. Each id must exist in the host's menu,
     * because the result of findItem is used without a null check.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_password).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(false);
        menu.findItem(R.id.action_sort).setVisible(false);
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_search_doctor).setVisible(false);
        menu.findItem(R.id.action_forum).setVisible(false);
        menu.findItem(R.id.action_invite_doctor).setVisible(false);
        menu.findItem(R.id.action_add_medicine_rx).setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces onPrepareOptionsMenu to run again, so items shown by another screen are hidden
        // when this tab resumes.
        baseActivity.invalidateOptionsMenu();
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        super.setUserVisibleHint(isFragmentVisible_);
        // The visibility hint can arrive before onCreateView or while detached. The rootview and
        // getActivity checks skip the menu refresh until the view and activity exist.
        if (isFragmentVisible_ && getActivity() != null && rootview != null) {

            baseActivity.invalidateOptionsMenu();
        }
    }

}
