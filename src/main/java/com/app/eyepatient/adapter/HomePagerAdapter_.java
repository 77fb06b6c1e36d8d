/*
 * Builds the pages of a home-screen carousel for a ViewPager: each page is inflated from one row
 * layout, and its sections are shown, hidden and filled according to its position, the constructor
 * values and values read through Pref. Position 0 is a content card or a doctor card depending on
 * mode, position 1 is a profile-completion ring or the profile photo, position 2 is the eye health
 * score card, position 3 is the risk status ring, and any later position is a plain content card.
 * Every page gets a click listener that routes by the item's content type ID to another screen, or
 * sends guest users to showLoginMessage. The list and constructor values are held as given and
 * read each time a page is built or tapped.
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
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * PagerAdapter whose page keys are the inflated page views themselves, so instantiateItem,
 * isViewFromObject and destroyItem all work on the same View object.
 */
public class HomePagerAdapter_ extends PagerAdapter {

    Context context;
    Activity activity;
    LayoutInflater inflater;
    /**
     * score "X" means no score, which switches page 2 to the item's own text; scoreColor and
     * textColor go to Color.parseColor, so they must be colour strings it accepts, such as
     * "#RRGGBB"; status is matched against "Low", "Medium", "High" and "Not Taken" on page 3.
     */
    String score, summary, scoreColor, textColor, status;
    /**
     * profileIndex -1 blocks the score test on click, and any negative value turns the description
     * red for type 3 items on pages after 3; mode 0 selects the content card on page 0, any other
     * value the doctor card.
     */
    int profileIndex, mode;

    ArrayList<HomeResponse.CarouselListBean> items;
    public HomePagerAdapter_(Context context, Activity activity, String score, String status, String summary, String scoreColor, String textColor, int profileIndex, int mode,
                             ArrayList<HomeResponse.CarouselListBean> items) {
        this.context = context;
        this.activity = activity;

        this.score = score;
        this.summary = summary;
        this.scoreColor = scoreColor;
        this.textColor = textColor;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.profileIndex = profileIndex;
        this.mode = mode;
        this.status = status;
    }

    @Override
    public int getCount() {
        // The count follows the list size, so a position branch below only runs when the list has
        // an entry at that position.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a plain identity check is
        // enough to match a view to its page.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of row_home_ads_item to be a LinearLayout; any other root
        // type would throw ClassCastException here.
        container.removeView((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView;
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the page is not yet attached; it is added to the container
        // just before instantiateItem returns.
        itemView = inflater.inflate(R.layout.row_home_ads_item, null);

        ImageView imageView = itemView.findViewById(R.id.imageViewImage);
        TextView title = itemView.findViewById(R.id.title);
        TextView textViewScore = itemView.findViewById(R.id.textViewScore);
        TextView textDesc = itemView.findViewById(R.id.textDesc);
        TextView textType = itemView.findViewById(R.id.textType);
        LinearLayout llMain = itemView.findViewById(R.id.llMain);
        LinearLayout llDoctor = itemView.findViewById(R.id.llDoctor);
        ImageView imageViewImageDoctor = itemView.findViewById(R.id.imageViewImageDoctor);
        ImageView imageViewLogo = itemView.findViewById(R.id.imageViewLogo);
        TextView textViewDoctorName = itemView.findViewById(R.id.textViewDoctorName);
        TextView textViewClinicName = itemView.findViewById(R.id.textViewClinicName);
        TextView textViewTitle = itemView.findViewById(R.id.textViewTitle);
        LinearLayout llImage = itemView.findViewById(R.id.llImage);
        FrameLayout frameProgress = itemView.findViewById(R.id.frameProgress);
        final CircularProgressIndicator progressCircular = itemView.findViewById(R.id.circular_progress);
        TextView textViewStatus = itemView.findViewById(R.id.textViewStatus);

        // Only one of the position branches runs, and each one sets the visibility of the sections
        // it uses, because every page starts from a freshly inflated layout.
        if (position==0){
            imageView.setVisibility(View.VISIBLE);

            // mode 0 shows the content card with its text and image; any other mode shows the
            // doctor card in llDoctor instead.
            if (mode==0){
                llMain.setVisibility(View.VISIBLE);
                llDoctor.setVisibility(View.GONE);
                frameProgress.setVisibility(View.GONE);

                title.setText(items.get(position).getCTitle());
                textDesc.setVisibility(View.VISIBLE);
                textViewScore.setVisibility(View.GONE);
                textDesc.setText(items.get(position).getCDescription());

                title.setText(items.get(position).getCTitle());
                textDesc.setVisibility(View.VISIBLE);
                textViewScore.setVisibility(View.GONE);
                textDesc.setText(items.get(position).getCDescription());
                // Unlike the other pages, only this card recolours its description; an unparseable
                // textColor throws here and nothing in this method catches it.
                textDesc.setTextColor(Color.parseColor(textColor));

                // Type labels: 10 is Article, 20 is Video, 30 and 40 are both News, 0 and 2 are
                // blank, and any other ID leaves the layout's own text. On this page the label is
                // hidden afterwards anyway.
                if (items.get(position).getContentTypeID() == 0) {
                    textType.setText("");
                } else if (items.get(position).getContentTypeID() == 2) {
                    textType.setText("");
                } else if (items.get(position).getContentTypeID() == 10) {
                    textType.setText("Article");
                } else if (items.get(position).getContentTypeID() == 20) {
                    textType.setText("Video");
                } else if (items.get(position).getContentTypeID() == 30) {
                    textType.setText("News");
                } else if (items.get(position).getContentTypeID() == 40) {
                    textType.setText("News");
                }

                RequestCreator requestCreator;
                // Picasso rejects an empty path, so when the item has no URL a non-empty literal
                // is loaded instead and the request falls back to the error drawable.
                if (!TextUtils.isEmpty(items.get(position).getCURL())) {
                    requestCreator = Picasso.with(context).load(items.get(position).getCURL());
                } else {
                    requestCreator = Picasso.with(context).load("htpp");
                }
                requestCreator.placeholder(R.drawable.ic_default_person).error(R.drawable.ic_default_person).into(imageView);
            }else {
                // The doctor card reuses the item fields: title becomes the doctor name,
                // description the clinic name, content type the card title, cURL the photo and
                // cURL2 the logo.
                llDoctor.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);

                textViewDoctorName.setText(items.get(position).getCTitle());
                textViewClinicName.setText(items.get(position).getCDescription());
                textViewTitle.setText(items.get(position).getContentType());

                RequestCreator requestCreator,requestCreator1;
                if (!TextUtils.isEmpty(items.get(position).getCURL())) {
                    requestCreator = Picasso.with(context).load(items.get(position).getCURL());
                } else {
                    requestCreator = Picasso.with(context).load("htpp");
                }
                requestCreator.placeholder(R.drawable.ic_default_person).error(R.drawable.ic_default_person)
                        .into(imageViewImageDoctor);

                if (!TextUtils.isEmpty(items.get(position).getcURL2())) {
                    requestCreator1 = Picasso.with(context).load(items.get(position).getcURL2());
                } else {
                    requestCreator1 = Picasso.with(context).load("htpp");
                }
                // The logo gets only an error drawable, with no placeholder, so it stays empty
                // while loading.
                requestCreator1.error(R.drawable.placeholder_image)
                        .into(imageViewLogo);
            }

            // The type label is hidden on the first page in both modes, after the text above has
            // already been set.
            textType.setVisibility(View.GONE);
        }else if (position==1){
            // A stored profile index of 100 counts as a complete profile and shows the photo; any
            // other value, including the default 0, shows the completion ring.
            if (Pref.getValueInt(activity, PrefKey.GeneralUserProfileIndex, 0)!=100){
                frameProgress.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);

                int red = 0,green = 0,blue = 0;

                try {
                    progressCircular.setMaxProgress(100);  // set the maximum value of progress
                    progressCircular.setProgressStrokeCap(0);  // set the stroke cap of the progress
                    // The centre counter starts transparent, but the colour computed below
                    // overwrites it when the calculation succeeds.
                    progressCircular.setTextColor(activity.getResources().getColor(R.color.transperent)); // set that text color of the center counter
                    progressCircular.setCurrentProgress(Pref.getValueInt(activity,PrefKey.GeneralUserProfileIndex,0));
                    progressCircular.setProgressStrokeCap(0);
                    // colour shifts from red towards green as the profile gets more complete
                    red = 255 - (int)((double) Pref.getValueInt(activity, PrefKey.GeneralUserProfileIndex, 0) * 2.55);
                    green = (int)((double) Pref.getValueInt(activity, PrefKey.GeneralUserProfileIndex, 0) * 1.7);
                    blue = 0;

                    // Worked example: index 40 gives red 255 - 102 = 153 and green (int) 68.0 =
                    // 68, so rgb(153, 68, 0); index 0 gives pure red rgb(255, 0, 0), and index 99
                    // gives red 3 and green 168.
                    progressCircular.setTextColor(Color.rgb(red, green, blue));
                    progressCircular.setProgressColor(Color.rgb(red, green, blue));
                    textViewStatus.setTextColor(Color.rgb(red, green, blue));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                frameProgress.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);

                // A missing preference gives the default "http", and an empty stored value is also
                // replaced by "http", so Picasso never receives an empty path and falls back to
                // the person icon.
                String imageUrlValue = Pref.getValue(activity, PrefKey.ProfileImage, "http");
                if (TextUtils.isEmpty(imageUrlValue)) {
                    Picasso.with(activity)
                            .load("http")
                            .placeholder(R.drawable.ic_default_person)
                            .transform(new CircleTransform())
                            .error(R.drawable.ic_default_person)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imageView);
                } else {
                    // Both memory and network caches are bypassed, so a new profile photo stored
                    // under the same URL is fetched again each time the page is built.
                    Picasso.with(activity)
                            .load(imageUrlValue)
                            .placeholder(R.drawable.ic_default_person)
                            .transform(new CircleTransform())
                            .error(R.drawable.ic_default_person)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imageView);
                }
            }

            // Both ring and photo variants of this page then show the item's title and description
            // in the main card.
            llMain.setVisibility(View.VISIBLE);
            llDoctor.setVisibility(View.GONE);

            title.setText(items.get(position).getCTitle());
            textDesc.setVisibility(View.VISIBLE);
            textViewScore.setVisibility(View.GONE);
            textDesc.setText(items.get(position).getCDescription());

            // On this page type 3 also maps to a blank label, in addition to 0 and 2.
            if (items.get(position).getContentTypeID() == 0) {
                textType.setText("");
            } else if (items.get(position).getContentTypeID() == 2) {
                textType.setText("");
            } else if (items.get(position).getContentTypeID() == 3) {
                textType.setText("");
            } else if (items.get(position).getContentTypeID() == 10) {
                textType.setText("Article");
            } else if (items.get(position).getContentTypeID() == 20) {
                textType.setText("Video");
            } else if (items.get(position).getContentTypeID() == 30) {
                textType.setText("News");
            } else if (items.get(position).getContentTypeID() == 40) {
                textType.setText("News");
            }
        }else if (position==2){
            llMain.setVisibility(View.VISIBLE);
            llDoctor.setVisibility(View.GONE);
            frameProgress.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // score.equals requires score to be non-null; "X" shows the item's own title and
            // description, and any other value shows a greeting with the score.
            if (score.equals("X")) {
                title.setText(items.get(position).getCTitle());
                textDesc.setVisibility(View.VISIBLE);
                textViewScore.setVisibility(View.GONE);
                textDesc.setText(items.get(position).getCDescription());
            } else {
                // The first name comes from preferences and defaults to "Username" when none is
                // stored.
                title.setText("Hi " + Pref.getValue(activity, PrefKey.FirstName, "Username") + ",\n" + "Your Eye Health Score is:");

                // These params replace the title's inflated params with wrap-content sizing and
                // pixel margins of 20 left and 10 top; they are applied only when a score is
                // shown.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(20, 10, 0, 0);
                title.setLayoutParams(layoutParams);
                textDesc.setText(summary);
                textViewScore.setVisibility(View.VISIBLE);
                textViewScore.setText(score);
                // An unparseable scoreColor throws here and nothing in this method catches it.
                textViewScore.setTextColor(Color.parseColor(scoreColor));
            }
            if (items.get(position).getContentTypeID() == 0) {
                textType.setText("");
            } else if (items.get(position).getContentTypeID() == 2) {
                textType.setText("");
            } else if (items.get(position).getContentTypeID() == 10) {
                textType.setText("Article");
            } else if (items.get(position).getContentTypeID() == 20) {
                textType.setText("Video");
            } else if (items.get(position).getContentTypeID() == 30) {
                textType.setText("News");
            } else if (items.get(position).getContentTypeID() == 40) {
                textType.setText("News");
            }

            RequestCreator requestCreator;
            // With no image URL the whole image area is hidden, but a request is still made so
            // imageView gets the error drawable.
            if (!TextUtils.isEmpty(items.get(position).getCURL())) {
              llImage.setVisibility(View.VISIBLE);
                requestCreator = Picasso.with(context).load(items.get(position).getCURL());
            } else {
               llImage.setVisibility(View.GONE);
                requestCreator = Picasso.with(context).load("htpp");
            }
            requestCreator.placeholder(R.drawable.ic_default_person).error(R.drawable.ic_default_person).into(imageView);
        }else if (position==3) {
            try {
                progressCircular.setMaxProgress(100);  // set the maximum value of progress
                progressCircular.setProgressStrokeCap(0);  // set the stroke cap of the progress
                progressCircular.setTextColor(activity.getResources().getColor(R.color.transperent)); // set that text color of the center counter

                textViewStatus.setText(status);

                if (status.equals("Low")) {
                    progressCircular.setCurrentProgress(33);
                    progressCircular.setProgressColor(Color.rgb(1, 170, 0));
                    textViewStatus.setTextColor(Color.rgb(1, 170, 0));
                } else if (status.equals("Medium")) {
                    progressCircular.setCurrentProgress(66);
                    progressCircular.setProgressColor(Color.rgb(128, 85, 0));
                    textViewStatus.setTextColor(Color.rgb(128, 85, 0));
                } else if (status.equals("High")) {
                    progressCircular.setCurrentProgress(99);
                    progressCircular.setProgressColor(Color.rgb(255, 0, 0));
                    textViewStatus.setTextColor(Color.rgb(255, 0, 0));
                }else if (status.equals("Not Taken")){
                    progressCircular.setCurrentProgress(0);
                    progressCircular.setProgressColor(Color.rgb(171, 56, 0));
                    textViewStatus.setTextColor(Color.rgb(171, 56, 0));
                    textViewStatus.setTextSize(10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These visibility changes run after the try block, so the ring frame is shown even
            // when its setup failed.
            llMain.setVisibility(View.VISIBLE);
            llDoctor.setVisibility(View.GONE);
            frameProgress.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            title.setText(items.get(position).getCTitle());
            textDesc.setVisibility(View.VISIBLE);
            textViewScore.setVisibility(View.GONE);
            textDesc.setText(items.get(position).getCDescription());

            if (items.get(position).getContentTypeID() == 0) {
                textType.setText("");
            } else if (items.get(position).getContentTypeID() == 2) {
                textType.setText("");
            } else if (items.get(position).getContentTypeID() == 10) {
                textType.setText("Article");
            } else if (items.get(position).getContentTypeID() == 20) {
                textType.setText("Video");
            } else if (items.get(position).getContentTypeID() == 30) {
                textType.setText("News");
            } else if (items.get(position).getContentTypeID() == 40) {
                textType.setText("News");
            }
        }else {
            // Every position from 4 on is built as a plain content card with the item's text and
            // optional image.
            llMain.setVisibility(View.VISIBLE);
            llDoctor.setVisibility(View.GONE);

            imageView.setVisibility(View.VISIBLE);
            frameProgress.setVisibility(View.GONE);

            title.setText(items.get(position).getCTitle());
            textDesc.setVisibility(View.VISIBLE);
            textViewScore.setVisibility(View.GONE);
            textDesc.setText(items.get(position).getCDescription());

            if (items.get(position).getContentTypeID() == 0) {
                textType.setText("");
            } else if (items.get(position).getContentTypeID() == 2) {
                textType.setText("");
            } else if (items.get(position).getContentTypeID() == 3) {
                textType.setText("");
                if (profileIndex<0){
                    textDesc.setTextColor(activity.getResources().getColor(R.color.red));
                }else {
                    textDesc.setTextColor(activity.getResources().getColor(R.color.black));
                }
            } else if (items.get(position).getContentTypeID() == 10) {
                textType.setText("Article");
            } else if (items.get(position).getContentTypeID() == 20) {
                textType.setText("Video");
            } else if (items.get(position).getContentTypeID() == 30) {
                textType.setText("News");
            }
            if (items.get(position).getContentTypeID() == 40) {
                textType.setText("News");
            }

            RequestCreator requestCreator;
            if (!TextUtils.isEmpty(items.get(position).getCURL())) {
                llImage.setVisibility(View.VISIBLE);
                requestCreator = Picasso.with(context).load(items.get(position).getCURL());
            } else {
                llImage.setVisibility(View.GONE);
                requestCreator = Picasso.with(context).load("htpp");
            }
            // Later pages use the generic placeholder image instead of the person icon used on the
            // earlier pages.
            requestCreator
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .into(imageView);
        }

        // The listener captures position and looks up the item only when tapped, so routing
        // depends on that item's content type ID at click time, not on the page layout chosen
        // above.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                
                // Type 0 opens the eye health score test. Guests get the login dialog, and a
                // profileIndex of exactly -1 gets an error toast; for example -2 is not blocked
                // and still opens the test.
                if (items.get(position).getContentTypeID() == 0){
                    if (Pref.getValueboolean(activity,PrefKey.isGuestUser,false)){
                        showLoginMessage();
                        return;
                    }else {
                        if (profileIndex==-1){
                            Toasty.error(activity,"Please update your profile first...",Toast.LENGTH_SHORT,true).show();
                            return;
                        }else {
                            Intent intent = new Intent(activity, EyeHealthScoreTestIntroActivity.class);
                            intent.putExtra("from","0");
                            activity.startActivity(intent);
                        }
                    }

                }else if (items.get(position).getContentTypeID() == 1){
                    if (Pref.getValueboolean(activity,PrefKey.isGuestUser,false)){
                        showLoginMessage();
                    }else {
                        if (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 4 && mode == 0) {
                            // The pager is a static field of HomeFragment; when it is null the tap
                            // does nothing.
                            if (HomeFragment._viewpager == null) return;
                            HomeFragment._viewpager.setCurrentItem(2);
                        } else if (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 4 && mode > 0) {
                            if (HomeFragment._viewpager == null) return;
                            HomeFragment._viewpager.setCurrentItem(2);
                        } else if (Pref.getValueInt(activity, PrefKey.RoleID, 0) == 5) {
                            if (activity != null) {
                                // Index 8 and tag "DOC_PROFILE" are set before loadHomeFragment
                                // reads them, and the cast requires the adapter's activity to be a
                                // HomeActivity.
                                HomeActivity.navItemIndex = 8;
                                HomeActivity.CURRENT_TAG = "DOC_PROFILE";
                                ((HomeActivity) activity).loadHomeFragment();
                            }
                        }else {
                            Toasty.error(activity,"Something went to wrong...", Toast.LENGTH_SHORT,true).show();
                        }
                    }
                    // Returning here skips the slide transition for every type 1 tap, whether or
                    // not a screen change happened.
                    return;

                }else if (items.get(position).getContentTypeID() == 2){
                    if (Pref.getValueboolean(activity,PrefKey.isGuestUser,false)){
                        showLoginMessage();
                        return;
                    }else {
                        // Type 2 opens the eye health risk intro for non-guests, and guests get
                        // the login dialog instead.
                        Intent intent = new Intent(context, EyeHealthRiskIntroActivity.class);
                        intent.putExtra("from","0");
                        activity.startActivity(intent);
                    }

                }else if (items.get(position).getContentTypeID() == 3){
                    // Type 3 restarts HomeActivity with type "3" and finishAffinity closes this
                    // activity and the ones below it in the task, so back does not return here.
                    Intent intent = new Intent(context,HomeActivity.class);
                    intent.putExtra("type", "3");
                    activity.startActivity(intent);
                    activity.finishAffinity();
                }else if (items.get(position).getContentTypeID() == 10){
                    // Articles and videos both pass the item's article ID as moduleID and are
                    // started from the adapter's context, not the activity.
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("from","0");
                    intent.putExtra("moduleID",items.get(position).getArticleID());
                    context.startActivity(intent);

                }else if (items.get(position).getContentTypeID() == 20){
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("moduleID",items.get(position).getArticleID());
                    intent.putExtra("from","0");
                    context.startActivity(intent);
                }else if (items.get(position).getContentTypeID() == 30){
                    // Types 30 and 40 both open the item's external URL in the web view screen and
                    // differ only in the "from" extra, 2 versus 1.
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("from","2");
                    intent.putExtra("url",items.get(position).getExternalURL());
                    context.startActivity(intent);
                }else if (items.get(position).getContentTypeID() == 40){
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("from","1");
                    intent.putExtra("url",items.get(position).getExternalURL());
                    context.startActivity(intent);
                }else {
                    // Unknown content type IDs ignore the tap and skip the transition below.
                    return;
                }

                // The slide transition applies only after a screen was started without an early
                // return.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // ViewPager expects instantiateItem to add the page to the container itself; the same view
        // is returned as the page key.
        container.addView(itemView);

        return itemView;
    }

    /**
     * Shows a two-button dialog for guest users. Login resets the login and guest flags, calls
     * Pref.setClear, opens the login screen and finishes the current activity so back does not
     * return to it. Skip just cancels the dialog.
     */
    private void showLoginMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Login Required");
        builder.setMessage("Please login to explore this feature.");
        builder.setPositiveButton(
                "Login",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Pref.setValueboolean(activity, PrefKey.ISLOGIN, false);
                        Pref.setValueboolean(activity, PrefKey.isGuestUser, false);
                        Pref.setClear(activity);

                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });

        builder.setNegativeButton(
                "Skip",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.create().show();
    }
}
