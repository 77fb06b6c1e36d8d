/*
 * Loads a list of one item type from a server request chosen by a subclass and shows it through
 * the subclass's adapter, under a toolbar title given to the constructor. onCreate sets up the
 * toolbar and then calls initView, which wires pull-to-refresh, the search box and its clear
 * button, and loads the full list. Every load passes through searchList, which checks the network,
 * and then callListAPI, which cancels any earlier request and keeps its own call in listCall so
 * that only the newest response changes the screen. Both the progress dialog and the refresh
 * spinner are cleared when that newest call finishes.
 */
package com.app.eyepatient.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.eyepatient.R;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searchable, pull-to-refresh list of one kind of item: an empty box or pull loads all, a search key or more than
 * two letters searches.
 */
public abstract class BaseSearchListActivity<T> extends BaseActivity {

    private final String title;
    private Toolbar toolbar;
    RecyclerView recyclerView;
    private EditText edt_search;
    SwipeRefreshLayout swipeRefreshLayout;
    String sessionId;
    /**
     * The request in flight, or the last one sent; callbacks from any other call are ignored.
     */
    private Call<List<T>> listCall;

    BaseSearchListActivity(String title) {
        this.title = title;
    }

    /**
     * The list request for the search text ("" for all).
     */
    abstract Call<List<T>> searchCall(String search);

    /**
     * Called with each successful response body; its adapter replaces the previous one outright.
     */
    abstract RecyclerView.Adapter<?> createAdapter(List<T> items);

    void initView() {
        sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
        recyclerView = findViewById(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing a non-empty box reloads through afterTextChanged.
                if (edt_search.getText().length() > 0)
                    edt_search.setText("");
                else
                    searchList("");
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);

        edt_search = findViewById(R.id.edt_search);
        edt_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Turning the spinner on first makes callListAPI skip the progress dialog.
                swipeRefreshLayout.setRefreshing(true);
                searchList(edt_search.getText().toString());
                return true;
            }
            return false;
        });
        ImageView clear_edt = findViewById(R.id.clear_edt);
        clear_edt.setVisibility(View.GONE);
        clear_edt.setOnClickListener(v -> edt_search.setText(""));
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clear_edt.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box reloads everything; one or two characters load nothing, and from
                // three on each change searches, so typing "ab" waits while "abc" sends a request.
                if (s.length() == 0) {
                    searchList("");
                } else if (s.length() > 2) {
                    swipeRefreshLayout.setRefreshing(true);
                    searchList(s.toString());
                }
            }
        });

        searchList("");
    }

    private void searchList(String search) {
        if (InternetUtils.isNetworkConnected(activity)) {
            callListAPI(search);
        } else {
            // Offline, no request starts, so the spinner is stopped here; the progress dialog has
            // not been shown yet.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    public void callListAPI(String search) {
        // Only one busy indicator is shown: the dialog, when the refresh spinner is not already
        // running.
        if (!swipeRefreshLayout.isRefreshing())
            progressUtils.showProgressDialog("Please wait...");
        // Retrofit reports a cancelled call through onFailure, and the identity check there drops
        // it.
        if (listCall != null)
            listCall.cancel();
        listCall = searchCall(search);
        listCall.enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                // Typing "abc" then "abcd" sends two requests; only the one stored last may
                // replace the list, whichever order their answers arrive in.
                if (call != listCall)
                    return;
                // An unsuccessful response or a null body keeps the list already shown.
                if (response.isSuccessful() && response.body() != null) {
                    recyclerView.setAdapter(createAdapter(response.body()));
                }
                progressUtils.dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                if (call != listCall)
                    return;
                progressUtils.dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView finds its views by id in this layout, so it must be set before initView runs.
        setContentView(R.layout.activity_article_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
