/*
 * Shows a searchable, sortable and filterable list of forum posts, with a tab that switches
 * between all forums and the user's own forums. initView binds the views and starts a request for
 * the filter categories, and onResume loads the list itself. Every change of search text, sort,
 * category or tab goes through callListAPI, which reads the shared fields sortType, categoryId,
 * myForumsOnly and sessionId and rebuilds the list adapter from the reply. The back arrow, the
 * toolbar home button and the system back key all leave the same way: if the screen was opened
 * with a "from" extra other than "0", the home screen is started on a cleared task first.
 */
package com.app.eyepatient.activity.Forums;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.adapter.ForumsListAdapter;
import com.app.eyepatient.adapter.SortListAdapter;
import com.app.eyepatient.adapter.SortPatientEducationListAdapter;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.ForumsResponse;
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

public class ForumsActivity extends BaseActivity implements View.OnClickListener {
    SwipeRefreshLayout swipeRefreshLayout;
    ForumsListAdapter forumsListAdapter;
    RecyclerView recyclerList;
    public EditText edt_search;
    private Toolbar toolbar;
    BottomSheetDialog bottomSheetDialog;

    LinearLayout forumsTab, myForumsTab;
    TextView forumsTabText, myForumsTabText;
    View forumsIndicator, myForumsIndicator;
    /**
     * Updated by the tab clicks but never sent to the server; myForumsOnly is the flag that
     * reaches the list request.
     */
    String selectedTab = "0";
    /**
     * Passed to every list request; true while the second tab is selected.
     */
    boolean myForumsOnly = false;
    RecyclerView sortRecyclerView;
    private SortListAdapter adapterSortList;
    private SortPatientEducationListAdapter patientEducationListAdapter;
    List<SortListResponse> sortList;
    /**
     * Sort code sent with every list request. It starts at "0", and the sort dialog sets it to
     * "0", "10", "20" or "30"; the values are passed on unchanged.
     */
    String sortType = "0";
    /**
     * Category sent with every list request; "0" until a category is picked in the filter dialog.
     */
    String categoryId = "0";
    String sessionId,moduleId;
    /**
     * Keeps "0" unless the launching intent supplies a "from" extra; any other value makes leaving
     * the screen open the home screen on a new, cleared task.
     */
    String fromScreen="0";
    /**
     * Must run after setContentView, because every findViewById below depends on the inflated
     * layout.
     */
    private void initView() {
        sessionId= Pref.getValue(activity,PrefKey.SessionID,"0");
// If the intent has no extras, getExtras() returns null and the exception is caught, so moduleId
// stays null and fromScreen keeps its default "0".
try {
    moduleId = getIntent().getExtras().getString("moduleID");
    fromScreen = getIntent().getExtras().getString("from", "0");
}catch (Exception e){
    e.printStackTrace();
}
        // Wrapped so that a failure while logging the analytics event does not stop the rest of
        // the screen setup.
        try {
            MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_Forums,"Forums",
                    "View", Pref.getValue(activity,PrefKey.SessionID,"0"),
                    Pref.getValue(activity,PrefKey.FirstName,"0") + " " +Pref.getValue(activity,PrefKey.LastName,"0"));
        }catch (Exception e){
            e.printStackTrace();
        }
        recyclerList = (RecyclerView) findViewById(R.id.rvList);
        recyclerList.setNestedScrollingEnabled(false);
        edt_search = findViewById(R.id.edt_search);
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Turns on the swipe spinner first so that callListAPI sees it running and skips
                // its own progress dialog.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)             {
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(edt_search.getText().toString(),sortType,categoryId);
                    }
                    else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                                Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }

                return handled;
            }
        });

        ImageView imageBack = findViewById(R.id.imageBack);
        ImageView imageFilter = findViewById(R.id.imageFilter);
        ImageView imageSort = findViewById(R.id.imageSort);
        imageBack.setOnClickListener(ForumsActivity.this);
        imageFilter.setOnClickListener(ForumsActivity.this);
        imageSort.setOnClickListener(ForumsActivity.this);
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        // A pull-to-refresh reloads the list with no search text but keeps the current sort,
        // category and tab.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                swipeRefreshLayout.setRefreshing(true);
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("",sortType,categoryId);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                            Toast.LENGTH_SHORT).show();
                }
                // If the field held text, clearing it fires the text watcher below, which asks for
                // the unfiltered list again.
                edt_search.setText("");
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);
        final ImageView clear_btn = findViewById(R.id.clear_edt);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {

            // Empty text reloads the full list. One or two characters do nothing, and from the
            // third character on every change sends a search. For example, typing "e", "ey", "eye"
            // sends one request, at "eye".
            public void afterTextChanged(Editable s) {

                if (s.toString().length() == 0) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI("",sortType,categoryId);
                    }
                    else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                                Toast.LENGTH_SHORT).show();
                    }

                } else if (s.length() > 2){

                    // The swipe spinner stands in for the progress dialog while this search runs.
                    swipeRefreshLayout.setRefreshing(true);
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(edt_search.getText().toString(),sortType,categoryId);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Shows the clear button only while the field has text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    clear_btn.setVisibility(View.VISIBLE);
                } else {
                    clear_btn.setVisibility(View.GONE);
                }

            }
        });

        // A TextView keeps only one editor action listener, so this one replaces the listener set
        // earlier and handles the keyboard search key. It does not turn on the swipe spinner, so
        // callListAPI shows the progress dialog instead.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (InternetUtils.isNetworkConnected(activity)) {
                        callListAPI(edt_search.getText().toString(),sortType,categoryId);
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                                Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // The add button opens the post-creation screen. When the user comes back, onResume
        // reloads the list.
        ImageView imageAdd = findViewById(R.id.imageAdd);
        imageAdd.setOnClickListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerList.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider));
        recyclerList.addItemDecoration(dividerItemDecoration);

        forumsTab = findViewById(R.id.llForums);
        forumsTab.setOnClickListener(this);
        myForumsTab = findViewById(R.id.llMyForums);
        myForumsTab.setOnClickListener(this);
        forumsTabText = findViewById(R.id.textViewForums);
        myForumsTabText = findViewById(R.id.textViewMyForums);
        forumsIndicator = findViewById(R.id.view1);
        myForumsIndicator = findViewById(R.id.view2);
        // Fetches the filter categories once per creation. They are stored in sortList for the
        // filter dialog.
        if (InternetUtils.isNetworkConnected(activity)) {
            callSortListAPI();
        }
        else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a new bottom sheet each time it is called and lists the categories held in sortList.
     * Picking one stores its id and reloads the list.
     */
    private void openFilterDialog(final List<SortListResponse> sortList) {

        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_filter, null);
        // The shared bottomSheetDialog field is overwritten here and in openSortDialog, so item
        // listeners always dismiss the sheet opened last.
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(dialogView);

        sortRecyclerView = bottomSheetDialog.findViewById(R.id.rvListSort);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerList.getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.vertical_divider_test));
        sortRecyclerView.addItemDecoration(dividerItemDecoration);

        sortRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapterSortList = new SortListAdapter(activity, activity, sortList);
        sortRecyclerView.setAdapter(adapterSortList);
        adapterSortList.setOnItemClickListener(new SortListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                LogM.e("Sel ID:"+sortList.get(position).getCategoryID());
                bottomSheetDialog.dismiss();
                // Converted to a string because categoryId is kept and sent as text. The search
                // field's current text stays applied to this reload.
                categoryId = "" + sortList.get(position).getCategoryID();
                callListAPI(edt_search.getText().toString(),sortType,categoryId);
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Each option dismisses the sheet, stores its sort code in the sortType field and reloads the
     * list. The current category and tab are kept.
     */
    private void openSortDialog() {

        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_sort, null);
        bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(dialogView);

        TextView txt_Cancel = bottomSheetDialog.findViewById(R.id.txt_answerplay_cancel);
        TextView txt_report_1 = bottomSheetDialog.findViewById(R.id.txt_report_1);
        TextView txt_report_2 = bottomSheetDialog.findViewById(R.id.txt_report_2);
        TextView txt_report_3 = bottomSheetDialog.findViewById(R.id.txt_report_3);
        TextView txt_report_4 = bottomSheetDialog.findViewById(R.id.txt_report_4);
        txt_report_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType="0";
                // Sort reloads pass an empty search string, so text still shown in the search
                // field is not applied to the reloaded list.
                callListAPI("",sortType,categoryId);
            }
        });
        txt_report_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType="10";
                callListAPI("",sortType,categoryId);
            }
        });
        txt_report_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType="20";
                callListAPI("",sortType,categoryId);
            }
        });
        txt_report_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                sortType="30";
                callListAPI("",sortType,categoryId);
            }
        });
        txt_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Uses the arguments for the search text, sort and category, and reads myForumsOnly and
     * sessionId from the fields. The request runs asynchronously, and the callbacks then update
     * the list and hide the loading indicators.
     */
    public void callListAPI(String searchText, String sortType, String categoryID) {
        // Only one loading indicator is shown. If the swipe spinner is already running, the modal
        // progress dialog is skipped.
        if (!swipeRefreshLayout.isRefreshing()) {
            progressUtils.showProgressDialog("Please wait...");
        }
        ApiClient.getClient().getAndSearchForum(sessionId, searchText, myForumsOnly, sortType, categoryID).enqueue(new Callback<List<ForumsResponse>>() {
            @Override
            public void onResponse(Call<List<ForumsResponse>> call, Response<List<ForumsResponse>> response) {
                // On a successful reply, a new layout manager and a new adapter are built from the
                // body each time, so the list always shows only the latest result. A
                // non-successful reply leaves the previous list on screen.
                if (response.isSuccessful()) {
                    recyclerList.setLayoutManager(new LinearLayoutManager(activity));
                    forumsListAdapter = new ForumsListAdapter(activity, activity,
                             response.body());
                    recyclerList.setAdapter(forumsListAdapter);
                }
                // Runs for both successful and non-successful replies, so neither indicator is
                // left showing.
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<ForumsResponse>> call, Throwable t) {
                // A network failure is only logged. The user sees the old list and no message.
                progressUtils.dismissProgressDialog();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    /**
     * Shows the progress dialog unconditionally. On success, sortList is replaced by the reply
     * body; otherwise it keeps its previous value, which is null if no request has succeeded yet.
     */
    public void callSortListAPI() {
      progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getFilterCategoryList4App(sessionId).enqueue(new Callback<List<SortListResponse>>() {
            @Override
            public void onResponse(Call<List<SortListResponse>> call, Response<List<SortListResponse>> response) {
                if (response.isSuccessful()) {
                   sortList =response.body();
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
     * The same exit logic is repeated for the toolbar home button and the back views in onClick.
     */
    public void onBackPressed() {

        if(!fromScreen.equals("0")) {
            Intent intent = new Intent(activity, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing activities of the task, so
            // the home screen becomes the only screen behind the user.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
        // Plays the reverse slide animation after finish(), matching the forward animation used
        // when screens are opened.
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Checks for null before using the field, then hides the soft keyboard so it does not stay
        // open over the next screen.
        if (edt_search != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forums);
        // Sets the flag on every creation of this screen, before any view is bound.
        Pref.setValueboolean(activity, PrefKey.ISHomeRefresh, true);
        // initView only binds views and loads categories. The first list load happens in onResume,
        // which always follows onCreate.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen with empty search text, keeping the stored sort,
        // category and tab. A new post is therefore listed after coming back from the add screen.
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI("",sortType,categoryId);
        }
        else {
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here; every other item goes to the superclass.
        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    if(!fromScreen.equals("0")) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    return true;

                default:
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {

        // Back views, the add button, the filter and sort buttons, and the two tabs all share this
        // one click handler.
        switch (view.getId()) {
            case R.id.textViewBack :
            case R.id.imageBack:
                if(!fromScreen.equals("0")) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                break;
            case R.id.imageAdd:
                startActivity(new Intent(ForumsActivity.this, ForumsAddActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

            case R.id.imageFilter:
                // Passes the categories loaded by callSortListAPI. If that request has not
                // finished yet, the dialog receives whatever sortList holds at that moment.
                openFilterDialog(sortList);
                break;
            case R.id.imageSort:
                openSortDialog();
                break;
            // The tab clicks swap the primary and secondary text colours and the indicator
            // colours, set myForumsOnly, and reload the list with empty search text.
            case R.id.llForums:
                forumsTabText.setTextColor(getResources().getColor(R.color.colorPrimary));
                forumsIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                myForumsTabText.setTextColor(getResources().getColor(R.color.secondarytext));
                myForumsIndicator.setBackgroundColor(getResources().getColor(R.color.transperent));
                selectedTab = "0";
                myForumsOnly = false;
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("",sortType,categoryId);
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                            Toast.LENGTH_SHORT).show();
                }
             break;
            case R.id.llMyForums:
                // The first tab is greyed out and its indicator made transparent, so the selected
                // tab is shown only by the primary colour.
                forumsTabText.setTextColor(getResources().getColor(R.color.secondarytext));
                forumsIndicator.setBackgroundColor(getResources().getColor(R.color.transperent));
                myForumsTabText.setTextColor(getResources().getColor(R.color.colorPrimary));
                myForumsIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                selectedTab = "1";
                myForumsOnly = true;
                if (InternetUtils.isNetworkConnected(activity)) {
                    callListAPI("",sortType,categoryId);
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

}
