/*
 * Lists the eye health score log for the session stored in preferences. onCreateView inflates the
 * layout and calls initView, which reads the session id, fills the host's name and photo header
 * and requests the log when a network is available. The callback shows the entries in a vertical
 * list, or a no-data panel when the list is empty.
 */
package com.app.eyepatient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.adapter.ScoreLogListAdapter;
import com.app.eyepatient.responseModel.ScoreLogresponse;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EyeScoreLogFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View rootview;
    String sessionId;
    RecyclerView logRecyclerView;
    ScoreLogListAdapter logAdapter;
    /**
     * Shown in place of the list when a successful response holds no entries; the two are always
     * switched together.
     */
    LinearLayout noDataLayout;

    /**
     * Reads rootview, so onCreateView must assign it first; the host is cast to HomeActivity, so
     * this fragment must be shown inside that activity.
     */
    private void initView() {
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");
        logRecyclerView = (RecyclerView) rootview.findViewById(R.id.rvList);
        noDataLayout = (LinearLayout) rootview.findViewById(R.id.llNoData);
        String userNameFirst = Pref.getValue(baseActivity, PrefKey.FirstName, "");
        String userNameLast = Pref.getValue(baseActivity, PrefKey.LastName, "");
        // Only when both names are non-empty are they joined with a space, so "A" and "B" give "A
        // B"; otherwise the first name alone is shown, so a last name on its own gives an empty
        // header.
        if (!TextUtils.isEmpty(userNameFirst) && !TextUtils.isEmpty(userNameLast)) {
            ((HomeActivity) baseActivity).txtName.setText(userNameFirst + " " + userNameLast);
        } else {
            ((HomeActivity) baseActivity).txtName.setText(userNameFirst);
        }
        // An empty stored URL leaves the host's image untouched; otherwise it loads with both
        // caches off and the launcher icon as placeholder and error image.
        if (!TextUtils.isEmpty(Pref.getValue(baseActivity,PrefKey.ProfileImage,""))) {
            Picasso.with(baseActivity).load(Pref.getValue(baseActivity,PrefKey.ProfileImage,""))
                    .placeholder(R.mipmap.ic_launcher)
                    .transform(new CircleTransform())
                    .error(R.mipmap.ic_launcher)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(((HomeActivity) baseActivity).imgProfile);
        }
        // Offline, only a toast appears; the list and the no-data panel keep their layout
        // visibility.
        if (InternetUtils.isNetworkConnected(baseActivity)) {
            callListAPI();
        } else {
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    public static EyeScoreLogFragment newInstance(String param1, String param2) {
        EyeScoreLogFragment fragment = new EyeScoreLogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The progress dialog is dismissed on every path, after the views are switched on success.
     */
    public void callListAPI() {
        progressUtils.showProgressDialog("Please wait...");
        retrofit2.Call<List<ScoreLogresponse>> call = ApiClient.getClient().getEyeHealthScoreLog(sessionId);
        call.enqueue(new Callback<List<ScoreLogresponse>>() {
            @Override
            public void onResponse(Call<List<ScoreLogresponse>> call, final Response<List<ScoreLogresponse>> response) {
                // A non-successful status changes neither the list nor the panel.
                if (response.isSuccessful()) {
                    // The layout manager and adapter are rebuilt on each successful response, so a
                    // repeat call replaces the previous adapter.
                    logRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
                    logAdapter = new ScoreLogListAdapter(baseActivity, baseActivity, response.body());
                    // With at least one entry the list is shown and the adapter attached; with
                    // zero the panel is shown and the adapter is built but never attached.
                    if (response.body().size() > 0) {
                        logRecyclerView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        logRecyclerView.setAdapter(logAdapter);
                    } else {
                        logRecyclerView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<ScoreLogresponse>> call, Throwable t) {
                // On a network or parsing failure the views stay as they were and the error is
                // only logged.
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_eyescorelog, container, false);
        initView();
        return rootview;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Hides the same eleven action items as the other screens; each id must exist in the host's
     * menu, since findItem's result is used directly.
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

}
