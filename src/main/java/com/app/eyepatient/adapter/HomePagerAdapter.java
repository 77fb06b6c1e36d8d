/*
 * Builds the pages of a home-screen carousel from a list of carousel beans and sends a tap on a
 * page to a screen chosen by that bean's content type ID. instantiateItem inflates one row layout
 * per page. It fills either a content block or, on the first page when itemType is non-zero, a
 * doctor block, and returns the view itself as the page key that isViewFromObject and destroyItem
 * depend on. Click handling reads the guest and role flags from Pref at tap time. It then moves
 * the static pager in HomeFragment, switches HomeActivity's fragment, starts another activity, or
 * shows a login dialog to guests on gated types.
 */
package com.app.eyepatient.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.eyepatient.R;
import com.app.eyepatient.activity.ArticleDetailActivity;
import com.app.eyepatient.activity.EyeHealthRiskIntroActivity;
import com.app.eyepatient.activity.EyeHealthScoreTestIntroActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.activity.LoginActivity;
import com.app.eyepatient.activity.VideoDetailActivity;
import com.app.eyepatient.activity.WebviewActivity;
import com.app.eyepatient.circleProgressIndicator.CircularProgressIndicator;
import com.app.eyepatient.fragment.HomeFragment;
import com.app.eyepatient.responseModel.HomeResponse;
import com.app.eyepatient.utils.CircleTransform;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class HomePagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    Activity activity;
    /**
     * Compared exactly against -1 when a type 0 page is clicked, and against any negative value to
     * colour the description of type 3 pages after the first.
     */
    int profileStatus;
    /**
     * Held by reference and indexed by page position; getCount reports its size, so the list must
     * be non-null, and a change to it needs notifyDataSetChanged before the pager reads it again.
     */
    ArrayList<HomeResponse.CarouselListBean> carousels;
    /**
     * textColor goes through Color.parseColor, so it must be a valid colour string such as
     * "#333333" or rendering page 0 with itemType 0 throws IllegalArgumentException.
     */
    String accentColor, textColor;
    /**
     * 0 makes the first page use the main content block and any other value the doctor block; type
     * 1 clicks also test it together with the role.
     */
    int itemType;

    public HomePagerAdapter(Context context, Activity activity, String accent, String text,
                            int status, int type,
                            ArrayList<HomeResponse.CarouselListBean> carouselList) {
        this.context = context;
        this.activity = activity;
        this.accentColor = accent;
        this.textColor = text;
        this.carousels = carouselList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.profileStatus = status;
        this.itemType = type;
    }

    @Override
    public int getCount() {
        return carousels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as its key object, so identity comparison is
        // enough to match a page to its view.
        return view == object;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        LayoutInflater layoutInflater =
                (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and attached later by container.addView, so the layout
        // parameters declared on the XML root are not applied through a parent here.
        View itemView = layoutInflater.inflate(R.layout.row_home_ads_item, null);

        ImageView imageViewImage = itemView.findViewById(R.id.imageViewImage);
        TextView textViewTitle = itemView.findViewById(R.id.title);
        TextView textViewScore = itemView.findViewById(R.id.textViewScore);
        TextView textViewDesc = itemView.findViewById(R.id.textDesc);
        TextView textViewCategoryType = itemView.findViewById(R.id.textType);
        LinearLayout llMain = itemView.findViewById(R.id.llMain);
        LinearLayout llDoctor = itemView.findViewById(R.id.llDoctor);
        ImageView imageViewImageDoctor = itemView.findViewById(R.id.imageViewImageDoctor);
        ImageView imageViewLogo = itemView.findViewById(R.id.imageViewLogo);
        TextView textViewDoctorName = itemView.findViewById(R.id.textViewDoctorName);
        TextView textViewClinicName = itemView.findViewById(R.id.textViewClinicName);
        TextView textViewTitle1 = itemView.findViewById(R.id.textViewTitle);
        LinearLayout llImage = itemView.findViewById(R.id.llImage);

        FrameLayout frameProgress = itemView.findViewById(R.id.frameProgress);
        TextView textViewStatus = itemView.findViewById(R.id.textViewStatus);
        CircularProgressIndicator circularProgressIndicator = itemView.findViewById(R.id.circular_progress);


        // The first page gets its own layout rules; every later page goes through the else branch
        // below.
        if (position == 0) {
            imageViewImage.setVisibility(View.VISIBLE);
            // With itemType 0 the first page shows the main block with title, description and a
            // large image, and hides the doctor block, progress frame and score.
            if (itemType == 0) {
                llMain.setVisibility(View.VISIBLE);
                llDoctor.setVisibility(View.GONE);
                frameProgress.setVisibility(View.GONE);
                textViewTitle.setText(carousels.get(position).getCTitle());
                textViewDesc.setVisibility(View.VISIBLE);
                textViewScore.setVisibility(View.GONE);

                textViewDesc.setText(carousels.get(position).getCDescription());
                textViewTitle.setText(carousels.get(position).getCTitle());
                textViewDesc.setVisibility(View.VISIBLE);
                textViewScore.setVisibility(View.GONE);
                textViewDesc.setText(carousels.get(position).getCDescription());
                textViewDesc.setTextColor(Color.parseColor(textColor));


                // IDs 0 and 2 get an empty label, 10 "Article", 20 "Video", 30 and 40 "News", and
                // any other ID keeps the layout's default text.
                if (carousels.get(position).getContentTypeID() == 0 || carousels.get(position).getContentTypeID() == 2) {
                    textViewCategoryType.setText("");
                } else if (carousels.get(position).getContentTypeID() == 10) {
                    textViewCategoryType.setText("Article");
                } else if (carousels.get(position).getContentTypeID() == 20) {
                    textViewCategoryType.setText("Video");
                } else if (carousels.get(position).getContentTypeID() == 30 || carousels.get(position).getContentTypeID() == 40) {
                    textViewCategoryType.setText("News");
                }

                RequestCreator load;
                // When the URL is empty a fixed literal is loaded instead, so both paths build the
                // same request with the same placeholder and error drawables.
                if (!TextUtils.isEmpty(carousels.get(position).getCURL())) {
                    load = Picasso.with(context).load(carousels.get(position).getCURL()).placeholder(R.drawable.ic_default_person)
                            .error(R.drawable.ic_default_person);
                }else {
                    load = Picasso.with(context).load("htpp").placeholder(R.drawable.ic_default_person)
                            .error(R.drawable.ic_default_person);
                }
                load.into(imageViewImage);
            } else {
                // The doctor block reuses the bean's fields: the title fills the doctor name, the
                // description fills the clinic name and the content type string fills the heading.
                llDoctor.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                textViewDoctorName.setText(carousels.get(position).getCTitle());
                textViewClinicName.setText(carousels.get(position).getCDescription());
                textViewTitle1.setText(carousels.get(position).getContentType());
                RequestCreator load;
                if (!TextUtils.isEmpty(carousels.get(position).getCURL())) {
                    // CircleTransform is applied on both paths, so the doctor image is cropped the
                    // same way whether or not a URL is present.
                    load = Picasso.with(context).load(carousels.get(position).getCURL()).placeholder(R.drawable.ic_default_person)
                            .error(R.drawable.ic_default_person)
                            .transform(new CircleTransform());
                }else {
                    load = Picasso.with(context).load("htpp").placeholder(R.drawable.ic_default_person)
                            .error(R.drawable.ic_default_person)
                            .transform(new CircleTransform());
                }

                load.into(imageViewImageDoctor);

                RequestCreator load1;
                // The second URL feeds the logo, which has an error drawable but no placeholder,
                // so it stays empty while loading.
                if (!TextUtils.isEmpty(carousels.get(position).getcURL2())) {
                    load1 = Picasso.with(context).load(carousels.get(position).getcURL2())
                            .error(R.drawable.placeholder_image);
                }else {
                    load1 = Picasso.with(context).load("htpp")
                            .error(R.drawable.placeholder_image);
                }

                load1.into(imageViewLogo);
            }

            // On the first page the category label is hidden whichever block was shown, so the
            // labels set above are not visible there.
            textViewCategoryType.setVisibility(View.GONE);
        } else {
            // Every page after the first always uses the main block, whatever itemType is.
            llMain.setVisibility(View.VISIBLE);
            llDoctor.setVisibility(View.GONE);
            imageViewImage.setVisibility(View.VISIBLE);
            frameProgress.setVisibility(View.GONE);
            textViewTitle.setText(carousels.get(position).getCTitle());
            textViewDesc.setVisibility(View.VISIBLE);
            textViewScore.setVisibility(View.GONE);

            textViewDesc.setText(carousels.get(position).getCDescription());
            // This chain maps only ID 30 to "News"; ID 40 gets its label from the separate check
            // after the chain, so both end up as "News".
            if (carousels.get(position).getContentTypeID() == 0 || carousels.get(position).getContentTypeID() == 2) {
                textViewCategoryType.setText("");
            } else if (carousels.get(position).getContentTypeID() == 10) {
                textViewCategoryType.setText("Article");
            } else if (carousels.get(position).getContentTypeID() == 20) {
                textViewCategoryType.setText("Video");
            } else if (carousels.get(position).getContentTypeID() == 30) {
                textViewCategoryType.setText("News");
            } else if (carousels.get(position).getContentTypeID() == 3) {
                textViewCategoryType.setText("");
                // For ID 3 the description turns red when profileStatus is negative, for example
                // -2, and black otherwise.
                if (profileStatus < 0) {
                    textViewDesc.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    textViewDesc.setTextColor(activity.getResources().getColor(R.color.black));
                }
            }
            if (carousels.get(position).getContentTypeID() == 40) {
                textViewCategoryType.setText("News");
            }

            RequestCreator load;
            // An empty URL hides the image container, but a request is still built so the
            // placeholder chain below applies either way.
            if (!TextUtils.isEmpty(carousels.get(position).getCURL())) {
                llImage.setVisibility(View.VISIBLE);
                load = Picasso.with(context).load(carousels.get(position).getCURL());
            } else {
                llImage.setVisibility(View.GONE);
                load = Picasso.with(context).load("htpp");
            }

            load.placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .into(imageViewImage);
        }
        // The listener reads carousels.get(position) when the tap happens, using the position
        // captured when this page was inflated.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 goes to the score test intro only for non-guests whose profileStatus is
                // not exactly -1. A status of -2 passes, while guests get the login dialog and -1
                // gets a toast.
                if (carousels.get(position).getContentTypeID() == 0) {
                    if (Pref.getValueboolean(activity, PrefKey.isGuestUser, false)) {
                        showLoginMessage();
                        return;
                    } else {
                        if (profileStatus == -1) {
                            Toasty.error(activity, "Please update your profile first...", Toast.LENGTH_SHORT, true).show();
                            return;
                        } else {
                            Intent intent = new Intent(activity, EyeHealthScoreTestIntroActivity.class);
                            intent.putExtra("from", "0");
                            activity.startActivity(intent);
                        }
                    }
                } else if (carousels.get(position).getContentTypeID() == 1) {
                    if (!Pref.getValueboolean(activity, PrefKey.isGuestUser, false)) {
                        // The role is read from Pref on every tap and defaults to 0. Role 4 with
                        // itemType 0 or above jumps the home pager to index 2, and role 5 switches
                        // HomeActivity's fragment.
                        if (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 4 && itemType == 0) {
                            // The pager is a static field on HomeFragment; when it is null the tap
                            // does nothing.
                            if (HomeFragment._viewpager == null) {
                                return;
                            }
                            HomeFragment._viewpager.setCurrentItem(2);
                        } else if (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 4 && itemType > 0) {
                            if (HomeFragment._viewpager == null) {
                                return;
                            }
                            HomeFragment._viewpager.setCurrentItem(2);
                        } else if (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 5) {
                            Activity activity1 = activity;
                            if (activity1 != null) {
                                // Both statics are set before loadHomeFragment is called. The cast
                                // requires the stored activity to be a HomeActivity, otherwise a
                                // ClassCastException is thrown.
                                HomeActivity.navItemIndex = 8;
                                HomeActivity.CURRENT_TAG = "DOC_PROFILE";
                                ((HomeActivity) activity1).loadHomeFragment();
                            }
                        } else {
                            // Reached by any other role, such as the default 0, or by role 4 with
                            // a negative itemType, because the two role-4 branches cover only
                            // itemType 0 and above.
                            Toasty.error(activity, "Something went to wrong...", Toast.LENGTH_SHORT, true).show();
                        }
                    } else {
                        showLoginMessage();
                    }
                    // This type never plays the slide transition
                    return;
                } else if (carousels.get(position).getContentTypeID() == 2) {
                    if (Pref.getValueboolean(activity, PrefKey.isGuestUser, false)) {
                        showLoginMessage();
                        return;
                    } else {
                        // Type 2 opens the risk intro for non-guests and shows the login dialog to
                        // guests.
                        Intent intent = new Intent(context, EyeHealthRiskIntroActivity.class);
                        intent.putExtra("from", "0");
                        activity.startActivity(intent);
                    }
                } else if (carousels.get(position).getContentTypeID() == 10) {
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("from", "0");
                    // The article ID is passed as "moduleID" both here and for videos (type 20).
                    intent.putExtra("moduleID", carousels.get(position).getArticleID());
                    context.startActivity(intent);
                } else if (carousels.get(position).getContentTypeID() == 20) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("moduleID", carousels.get(position).getArticleID());
                    intent.putExtra("from", "0");
                    context.startActivity(intent);
                } else if (carousels.get(position).getContentTypeID() == 30) {

                    Intent intent = new Intent(context, WebviewActivity.class);
                    // Types 30 and 40 both open the external URL in WebviewActivity and differ
                    // only in the "from" extra, "2" versus "1".
                    intent.putExtra("from", "2");
                    intent.putExtra("url", carousels.get(position).getExternalURL());
                    context.startActivity(intent);
                } else if (carousels.get(position).getContentTypeID() == 40) {

                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("from", "1");
                    intent.putExtra("url", carousels.get(position).getExternalURL());
                    context.startActivity(intent);
                } else if (carousels.get(position).getContentTypeID() == 3) {
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("type", "3");
                    activity.startActivity(intent);
                    // finishAffinity finishes this activity and the ones below it in the task, so
                    // the new HomeActivity carrying type "3" is left as the remaining screen.
                    activity.finishAffinity();
                } else {
                    // Unknown IDs do nothing and skip the transition below.
                    return;
                }
                // Reached only by branches that did not return early, which are the ones that
                // started an activity.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        container.addView(itemView);
        return itemView;
    }

    /**
     * Offers a choice to a guest: "Login" signs the session out and moves to the login screen,
     * while "Skip" only closes the dialog.
     */
    private void showLoginMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Login Required");
        builder.setMessage("Please login to explore this feature.");
        builder.setPositiveButton(
                "Login",
                (dialog, id) -> {
                    // Both flags are written false, then Pref.setClear runs, before LoginActivity
                    // starts and the current activity finishes, so the user cannot return to it
                    // with Back.
                    Pref.setValueboolean(activity, PrefKey.ISLOGIN, false);
                    Pref.setValueboolean(activity, PrefKey.isGuestUser, false);
                    Pref.setClear(activity);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                });
        builder.setNegativeButton(
                "Skip",
                (dialog, id) -> {
                    dialog.cancel();
                });
        builder.create().show();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem. It is cast to LinearLayout, so the
        // row layout's root must be a LinearLayout or this cast throws.
        container.removeView((LinearLayout) object);
    }

}
