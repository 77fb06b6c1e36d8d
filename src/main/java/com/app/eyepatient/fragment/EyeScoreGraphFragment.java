/*
 * Shows an eye health score chart for the session stored in preferences by loading HTML returned
 * from the server into a WebView. onCreateView inflates the layout and calls initView, which reads
 * the session id, fills the host's name and photo header and, when a network is available,
 * requests the chart; the callback enables JavaScript and loads the returned markup.
 */
package com.app.eyepatient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.responseModel.ScoreLogGraphResponse;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EyeScoreGraphFragment extends BaseFragment implements View.OnClickListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View rootview;
    String sessionId;
    /**
     * Stays blank until a successful response delivers the chart markup.
     */
    WebView chartWebView;

    /**
     * Reads rootview, so onCreateView must assign it first; the host is cast to HomeActivity, so
     * this fragment must be shown inside that activity.
     */
    private void initView(){
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");
        chartWebView = (WebView) rootview.findViewById(R.id.webView);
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
        // Offline, only a toast appears and the WebView stays empty.
        if (InternetUtils.isNetworkConnected(baseActivity)) {
            callGraphAPI();
        } else {
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
    }

    public static EyeScoreGraphFragment newInstance(String param1, String param2) {
        EyeScoreGraphFragment fragment = new EyeScoreGraphFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The progress dialog is dismissed on every path, after the WebView is updated on success.
     */
    public void callGraphAPI() {
        progressUtils.showProgressDialog("Please wait...");
        retrofit2.Call<ScoreLogGraphResponse> call = ApiClient.getClient().getEyeHealthScoreChartHTML(sessionId);
        call.enqueue(new Callback<ScoreLogGraphResponse>() {
            @Override
            public void onResponse(Call<ScoreLogGraphResponse> call, Response<ScoreLogGraphResponse> response) {
                // A non-successful status leaves the WebView as it was.
                if (response.isSuccessful()) {
                    // Enabled before loading so any script in the returned HTML runs as the page
                    // is parsed; a null base URL gives the page a blank origin, so relative links
                    // in the markup have nothing to resolve against.
                    chartWebView.getSettings().setJavaScriptEnabled(true);
                    chartWebView.loadDataWithBaseURL(null, response.body().getChartHTML(),
                            "text/html", "utf-8", null);
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ScoreLogGraphResponse> call, Throwable t) {
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the framework to call onPrepareOptionsMenu on this fragment.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_eyescoregraph, container, false);
        initView();
        return rootview;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Hides the same eleven action items as the doctor screen; each id must exist in the host's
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
