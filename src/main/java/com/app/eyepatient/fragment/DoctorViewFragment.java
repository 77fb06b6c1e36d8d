/*
 * Shows a header for the doctor whose id is stored in preferences, filled from a profile request,
 * above a two-column grid of six fixed tiles. onCreateView inflates the layout and calls initView,
 * which reads the session and doctor ids, binds the views, starts the profile request when a
 * network is available and then builds the grid at once, so the tiles appear whether or not the
 * request succeeds. The profile callback writes the name and qualification lines, shows the
 * verified or unverified layout, attaches a tap handler that opens the matching dialog and loads
 * the photo.
 */
package com.app.eyepatient.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.ChangePasswordActivity;
import com.app.eyepatient.activity.RequestVerificationActivity;
import com.app.eyepatient.adapter.DoctorViewListAdapter;
import com.app.eyepatient.responseModel.DoctorDetailResponse;
import com.app.eyepatient.responseModel.DoctorViewModel;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View rootview;
    /**
     * doctorId is both sent with the profile request and handed to the grid adapter; it must be
     * set before callGetProfileAPI runs, because the request reads the field.
     */
    private String mParam1, mParam2, doctorId;
    String sessionId;
    private RelativeLayout rlHeader;
    private TextView textViewDoctorName,textViewDoctorProfile;
    private RecyclerView rvList;
    private ImageView imageView,imageViewInfo;
    /**
     * Backing list for the grid adapter; setData clears it first, so a second call leaves six
     * entries, not twelve.
     */
    ArrayList<DoctorViewModel> items = new ArrayList<>();
    DoctorViewListAdapter listAdapter;
    LinearLayout verifiedLayout,notVerifiedLayout;
    /**
     * Reads views through the rootview field rather than the view parameter, so rootview must be
     * assigned before this runs, as onCreateView does.
     */
    private void initView(final View view) {
        sessionId = Pref.getValue(baseActivity, PrefKey.SessionID, "0");
        doctorId = Pref.getValue(baseActivity, PrefKey.DOCTORID, "0");
        rvList = (RecyclerView) rootview.findViewById(R.id.rvList);
        rvList.setNestedScrollingEnabled(false);
        rlHeader = (RelativeLayout) rootview.findViewById(R.id.rlHeader);
        rlHeader.setVisibility(View.GONE);
        textViewDoctorName = (TextView) rootview.findViewById(R.id.textViewDoctorName);
        textViewDoctorProfile = (TextView) rootview.findViewById(R.id.textViewDoctorProfile);
        imageView = (ImageView) rootview.findViewById(R.id.imageView);
        imageViewInfo = (ImageView) rootview.findViewById(R.id.imageViewInfo);
        verifiedLayout = (LinearLayout) rootview.findViewById(R.id.llVerify);
        notVerifiedLayout = (LinearLayout) rootview.findViewById(R.id.llNotVerify);
        // Offline, only a toast is shown and the header keeps its layout defaults; setData below
        // still runs.
        if (InternetUtils.isNetworkConnected(baseActivity)) {
            callGetProfileAPI();
        } else {
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
        setData();
    }

    /**
     * Joins the string forms of the parts, skipping nulls and parts whose text is empty, with the
     * separator only between kept parts, never at either end. For example joinParts(",", "MD",
     * null, "", "X") gives "MD,X", and no parts or only empty parts give "".
     */
    public static String joinParts(String separator, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part == null || TextUtils.isEmpty(part.toString())) continue;
            // A non-empty builder means a part was already added, because only non-empty parts are
            // ever appended.
            if (sb.length() > 0) sb.append(separator);
            sb.append(part);
        }
        return sb.toString();
    }

    public static DoctorViewFragment newInstance(String param1, String param2) {
        DoctorViewFragment fragment = new DoctorViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the six tiles with ids 1 to 6 in display order; with two columns the grid shows three
     * rows, ids 1 and 2 on the first. A new adapter holding the list, the doctor id and the host's
     * analytics instance replaces any earlier one.
     */
    private void setData() {
        items.clear();
        DoctorViewModel preViewProfile = new DoctorViewModel();
        preViewProfile.setId(1);
        preViewProfile.setTitle("Preview  Profile");
        items.add(preViewProfile);

        DoctorViewModel editProfile = new DoctorViewModel();
        editProfile.setId(2);
        editProfile.setTitle("Edit Profile");
        items.add(editProfile);

        DoctorViewModel pacticeLocation = new DoctorViewModel();
        pacticeLocation.setId(3);
        pacticeLocation.setTitle("Practice Location(s)");
        items.add(pacticeLocation);

        DoctorViewModel blogs = new DoctorViewModel();
        blogs.setId(4);
        blogs.setTitle("Blogs");
        items.add(blogs);

        DoctorViewModel message = new DoctorViewModel();
        message.setId(5);
        message.setTitle("Messages");
        items.add(message);

        DoctorViewModel analytics = new DoctorViewModel();
        analytics.setId(6);
        analytics.setTitle("Analytics");
        items.add(analytics);

        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        listAdapter = new DoctorViewListAdapter(baseActivity, baseActivity, doctorId,baseActivity.mFirebaseAnalytics,items);
        rvList.setAdapter(listAdapter);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.activity_doctor_view, container, false);
        initView(rootview);
        return rootview;
    }

    /**
     * Shows a progress dialog, then enqueues the request with the session and doctor ids; Retrofit
     * on Android delivers the callbacks on the main thread, so they can touch the views directly.
     */
    public void callGetProfileAPI() {
        progressUtils.showProgressDialog("Please wait...");
        ApiClient.getClient().getDoctorProfile4PublicView(sessionId, doctorId).enqueue(new Callback<DoctorDetailResponse>() {
            @Override
            public void onResponse(Call<DoctorDetailResponse> call, final Response<DoctorDetailResponse> response) {
                progressUtils.dismissProgressDialog();
                // A non-successful status leaves every view as inflated, with only the dialog
                // dismissed. On success the profile text always has two lines joined by a newline:
                // role, sub-specialty and title with spaces, then degree and university with
                // commas.
                if (response.isSuccessful()) {
                    // An empty degree gives the name alone; otherwise the two are joined with a
                    // comma, so name "N" and degree "MD" show "N, MD".
                    if (TextUtils.isEmpty(response.body().getMedicalDegree())){
                        textViewDoctorName.setText(response.body().getDoctorName());
                    } else {
                        textViewDoctorName.setText(response.body().getDoctorName()+", "+response.body().getMedicalDegree());
                    }
                    // Like the name line, missing or empty parts are left out together with
                    // their separators.
                    textViewDoctorProfile.setText(joinParts(" ", response.body().getRoleCategory(), response.body().getSubSpecialty(), response.body().getPositionTitle())+"\n"+
                            joinParts(",", response.body().getMedicalDegree(), response.body().getUniversityName()));
                    // Any exception while reading the flag or switching layouts is printed and
                    // skipped, so the photo below still loads.
                    try {
                        // Verified: the profile image opens the verified dialog. Not verified: the
                        // info icon opens the verification prompt. The listeners are attached only
                        // here, so before a successful response neither tap does anything.
                        if (response.body().isIsVerified()){
                            verifiedLayout.setVisibility(View.VISIBLE);
                            notVerifiedLayout.setVisibility(View.GONE);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    verifiedPopup();
                                }
                            });
                        } else {
                            verifiedLayout.setVisibility(View.GONE);
                            notVerifiedLayout.setVisibility(View.VISIBLE);
                            imageViewInfo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    verifyInfo();
                                }
                            });
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    // An empty URL starts no load and the image keeps what the layout gave it.
                    // Both cache policies are off, so each response fetches the photo again and a
                    // changed photo is never masked by a cached copy; the default person icon
                    // shows while loading and on error.
                    if (!TextUtils.isEmpty(response.body().getProfileImage())) {
                        Picasso.with(baseActivity).load(response.body().getProfileImage())
                                .placeholder(R.drawable.ic_default_person)
                                .transform(new CircleTransform())
                                .error(R.drawable.ic_default_person)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(imageView);
                    }
                }
            }

            @Override
            public void onFailure(Call<DoctorDetailResponse> call, Throwable t) {
                // On a network or parsing failure the views stay as inflated and the error is only
                // logged.
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides eleven action items of the host's menu on this screen; each id must exist in that
     * menu, since findItem's result is used directly.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        (menu.findItem(R.id.action_share)).setVisible(false);
        (menu.findItem(R.id.action_search)).setVisible(false);
        (menu.findItem(R.id.action_notification)).setVisible(false);
        (menu.findItem(R.id.action_password)).setVisible(false);
        (menu.findItem(R.id.action_add)).setVisible(false);
        (menu.findItem(R.id.action_sort)).setVisible(false);
        (menu.findItem(R.id.action_filter)).setVisible(false);
        (menu.findItem(R.id.action_search_doctor)).setVisible(false);
        (menu.findItem(R.id.action_forum)).setVisible(false);
        (menu.findItem(R.id.action_invite_doctor)).setVisible(false);
        (menu.findItem(R.id.action_add_medicine_rx)).setVisible(false);

    }

    /**
     * The change-password item opens its screen with a slide animation and returns true so the
     * event goes no further; any other item, or null, is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item != null) {
            if (item.getItemId() == R.id.action_password) {
                Intent intent = new Intent(baseActivity, ChangePasswordActivity.class);
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void verifiedPopup(){
        final Dialog dialog= new Dialog(baseActivity);
        // The window feature must be requested before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.doctor_verify_dialog);
        TextView textView = dialog.findViewById(R.id.tvOk);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a title-less prompt: Cancel only dismisses it, while OK dismisses it and then opens
     * the verification request screen with the same slide animation as the password screen.
     */
    public void verifyInfo(){
        final Dialog dialog= new Dialog(baseActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_verify_info);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(baseActivity, RequestVerificationActivity.class);
                startActivity(intent);
                baseActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        dialog.show();
    }
}
