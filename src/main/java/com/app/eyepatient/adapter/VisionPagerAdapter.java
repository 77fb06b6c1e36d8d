/*
 * Builds the home-screen carousel pages from a list of carousel items over one shared
 * row_vision_pager_item layout. Positions 0, 1 and 2 each get their own setup: a
 * profile-completion ring or the profile photo, the item's text or a personal eye health score,
 * and a risk ring driven by the status string. Every page gets a click handler that routes by
 * content type id. Score, description, colour, status and profileIndex are fixed at construction,
 * while login, guest and profile values are read from Pref each time a page is built or tapped.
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

public class VisionPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Used on pages 1 and 2: score "X" means there is no score to show, scoreColor must be
     * readable by Color.parseColor, and status picks the ring on page 2; score and status must not
     * be null because equals is called on them.
     */
    String score, description, scoreColor, status;
    ArrayList<HomeResponse.CarouselListBean> carouselItems;
    /**
     * A value of -1 stops a type-0 item from opening the score test and shows a profile warning
     * instead; any other value lets it proceed.
     */
    int profileIndex;
    Activity activity;

    /**
     * The carousel list is held by reference and its size is the page count. The profileIndex
     * parameter is stored for the profile check in the click handler.
     */
    public VisionPagerAdapter(Context context, Activity activity, String score, String status, String description, String strColor, int profileIndex, ArrayList<HomeResponse.CarouselListBean> carouselItems) {
        this.context = context;
        this.activity = activity;
        this.score = score;
        this.description = description;
        this.scoreColor = strColor;
        this.carouselItems = carouselItems;
        this.profileIndex = profileIndex;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.status = status;

    }

    /**
     * Asks a guest to log in. Choosing Login marks the user as neither logged in nor a guest,
     * calls Pref.setClear, opens LoginActivity and finishes the current activity; Skip only
     * cancels the dialog. The dialog is built on activity, so that activity must still be showing.
     */
    private void showLoginMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Login Required");
        builder.setMessage("Please login to explore this feature.");
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Pref.setValueboolean(activity, PrefKey.ISLOGIN, false);
                Pref.setValueboolean(activity, PrefKey.isGuestUser, false);
                Pref.setClear(activity);
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }


    @Override
    public int getCount() {
        return carouselItems.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent; the page is attached by container.addView at the end of this
        // method.
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.row_vision_pager_item, null);

        ImageView imageViewGeneral = itemView.findViewById(R.id.imageViewImage);
        TextView title = itemView.findViewById(R.id.title);
        TextView textViewScore = itemView.findViewById(R.id.textViewScore);
        TextView textViewDesc = itemView.findViewById(R.id.textDesc);
        TextView textViewType = itemView.findViewById(R.id.textType);

        // Each of the three position branches shows llMain and hides llDoctor.
        LinearLayout llMain = itemView.findViewById(R.id.llMain);
        LinearLayout llDoctor = itemView.findViewById(R.id.llDoctor);
        LinearLayout llImage = itemView.findViewById(R.id.llImage);

        FrameLayout frameProgress = itemView.findViewById(R.id.frameProgress);
        TextView textViewStatus = itemView.findViewById(R.id.textViewStatus);
        CircularProgressIndicator circularProgressIndicator = itemView.findViewById(R.id.circular_progress);

        // Only positions 0, 1 and 2 are set up here; any higher position keeps the layout as
        // inflated and gets only the click handler below.
        if (position == 0) {
            // Any stored index other than exactly 100, including the default 0 when none is
            // stored, shows the completion ring; exactly 100 shows the profile photo instead.
            if (Pref.getValueInt(activity, PrefKey.GeneralUserProfileIndex, 0) != 100) {
                frameProgress.setVisibility(View.VISIBLE);
                imageViewGeneral.setVisibility(View.GONE);
                // An exception from the indicator or the resources is printed here, and the page
                // is still built.
                try {
                    circularProgressIndicator.setMaxProgress(100);
                    circularProgressIndicator.setProgressStrokeCap(0);
                    // The transparent text colour is only a first value; the computed colour
                    // replaces it further down.
                    circularProgressIndicator.setTextColor(activity.getResources().getColor(R.color.transperent));
                    circularProgressIndicator.setCurrentProgress(Pref.getValueInt(activity, PrefKey.GeneralUserProfileIndex, 0));
                    circularProgressIndicator.setProgressStrokeCap(0);

                    // colour shifts from red towards green as the profile index grows
                    int red = 255 - (int) (Pref.getValueInt(activity, PrefKey.GeneralUserProfileIndex, 0) * 2.55);
                    // Worked numbers: an index of 40 gives red = 255 - 102 = 153 and green = 68, so
                    // the colour is rgb(153, 68, 0). An index of 0 gives pure red, rgb(255, 0, 0).
                    int green = (int) (Pref.getValueInt(activity, PrefKey.GeneralUserProfileIndex, 0) * 1.7);
                    // The same colour is applied to the ring, its text and the status label so all
                    // three match.
                    circularProgressIndicator.setTextColor(Color.rgb(red, green, 0));
                    circularProgressIndicator.setProgressColor(Color.rgb(red, green, 0));
                    textViewStatus.setTextColor(Color.rgb(red, green, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                frameProgress.setVisibility(View.GONE);
                imageViewGeneral.setVisibility(View.VISIBLE);


                // Falls back to a non-empty string when no image was saved; an empty saved value
                // is also swapped below, because Picasso rejects an empty path.
                String imageData = Pref.getValue(activity, PrefKey.ProfileImage, "http");
                RequestCreator picasso;
                if (TextUtils.isEmpty(imageData)) {
                    // Both policies skip the caches, so a changed profile photo is fetched again
                    // instead of being served from the memory or disk cache.
                    picasso = Picasso.with(activity).load("http").placeholder(R.drawable.ic_default_person)
                            .transform(new CircleTransform()).error(R.drawable.ic_default_person).memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE);
                } else
                    picasso = Picasso.with(activity).load(imageData).placeholder(R.drawable.ic_default_person)
                            .transform(new CircleTransform()).error(R.drawable.ic_default_person).memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE);

                 picasso.into(imageViewGeneral);
            }
            llMain.setVisibility(View.VISIBLE);
            llDoctor.setVisibility(View.GONE);

            // Page 0 always uses the item's own title and description and hides the score text.
            title.setText(carouselItems.get(position).getCTitle());
            textViewDesc.setVisibility(View.VISIBLE);
            textViewScore.setVisibility(View.GONE);
            textViewDesc.setText(carouselItems.get(position).getCDescription());


            // Type labels on page 0: 0, 2 and 3 clear the label, 10 gives Article, 20 gives Video,
            // and 30 and 40 both give News; any other id keeps the layout's text.
            if (carouselItems.get(position).getContentTypeID() == 0 || carouselItems.get(position).getContentTypeID() == 2 || carouselItems.get(position).getContentTypeID() == 3) {
                textViewType.setText("");
            } else if (carouselItems.get(position).getContentTypeID() == 10) {
                textViewType.setText("Article");
            } else if (carouselItems.get(position).getContentTypeID() == 20) {
                textViewType.setText("Video");
            } else if (carouselItems.get(position).getContentTypeID() == 30) {
                textViewType.setText("News");
            } else if (carouselItems.get(position).getContentTypeID() == 40) {
                textViewType.setText("News");
            }

        } else if (position == 1) {
            // Page 1 always shows the image and hides the ring.
            llMain.setVisibility(View.VISIBLE);
            llDoctor.setVisibility(View.GONE);
            frameProgress.setVisibility(View.GONE);
            imageViewGeneral.setVisibility(View.VISIBLE);
            // "X" shows the carousel item's own title and description. Any other value shows a
            // greeting with the stored first name and the score; with no first name saved, the
            // title reads "Hi Username," followed by the score line.
            if (score.equals("X")) {
                title.setText(carouselItems.get(position).getCTitle());

                textViewDesc.setVisibility(View.VISIBLE);
                textViewScore.setVisibility(View.GONE);
                textViewDesc.setText(carouselItems.get(position).getCDescription());
            } else {
                title.setText("Hi " + Pref.getValue(activity, PrefKey.FirstName, "Username") + "," + "\nYour Eye Health Score is:");
                // The title gets new LinearLayout params with a 20 px left margin and a 10 px top
                // margin; setMargins takes raw pixels, not dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(20, 10, 0, 0);
                title.setLayoutParams(lp);
                textViewDesc.setText(description);
                textViewScore.setVisibility(View.VISIBLE);
                textViewScore.setText(score);
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // and there is no try block here, so scoreColor must be in a form such as
                // "#RRGGBB".
                textViewScore.setTextColor(Color.parseColor(scoreColor));
            }

            // Same mapping as page 0 except that type 3 is not cleared here and keeps the layout's
            // text.
            if (carouselItems.get(position).getContentTypeID() == 0 || carouselItems.get(position).getContentTypeID() == 2) {
                textViewType.setText("");
            } else if (carouselItems.get(position).getContentTypeID() == 10) {
                textViewType.setText("Article");
            } else if (carouselItems.get(position).getContentTypeID() == 20) {
                textViewType.setText("Video");
            } else if (carouselItems.get(position).getContentTypeID() == 30) {
                textViewType.setText("News");
            } else if (carouselItems.get(position).getContentTypeID() == 40) {
                textViewType.setText("News");
            }

            // A non-empty cURL shows the image block and loads into it. Otherwise the block is
            // hidden and a load still starts with a non-empty string, so the view holds the
            // default person drawable.
            if (!TextUtils.isEmpty(carouselItems.get(position).getCURL())) {
                llImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(carouselItems.get(position).getCURL()).placeholder(R.drawable.ic_default_person)
                        .error(R.drawable.ic_default_person).into(imageViewGeneral);
            } else {
                llImage.setVisibility(View.GONE);
                Picasso.with(context).load("htpp").placeholder(R.drawable.ic_default_person)
                        .error(R.drawable.ic_default_person).into(imageViewGeneral);
            }
        } else if (position == 2) {

            // Status sets a fixed ring: Low gives 33 in green, Medium 66, High 99 in red, and Not
            // Taken 0 with 10sp status text. Any other status sets the label text but leaves
            // progress and colours unset.
            try {
                circularProgressIndicator.setMaxProgress(100);
                circularProgressIndicator.setProgressStrokeCap(0);
                circularProgressIndicator.setTextColor(activity.getResources().getColor(R.color.transperent));
                textViewStatus.setText(status);
                if (status.equals("Low")) {
                    circularProgressIndicator.setCurrentProgress(33);
                    circularProgressIndicator.setProgressColor(Color.rgb(1, 170, 0));
                    textViewStatus.setTextColor(Color.rgb(1, 170, 0));
                } else if (status.equals("Medium")) {
                    circularProgressIndicator.setCurrentProgress(66);
                    circularProgressIndicator.setProgressColor(Color.rgb(128, 85, 0));
                    textViewStatus.setTextColor(Color.rgb(128, 85, 0));
                } else if (status.equals("High")) {
                    circularProgressIndicator.setCurrentProgress(99);
                    circularProgressIndicator.setProgressColor(Color.rgb(255, 0, 0));
                    textViewStatus.setTextColor(Color.rgb(255, 0, 0));
                } else if (status.equals("Not Taken")) {
                    circularProgressIndicator.setCurrentProgress(0);
                    circularProgressIndicator.setProgressColor(Color.rgb(171, 56, 0));
                    textViewStatus.setTextColor(Color.rgb(171, 56, 0));
                    textViewStatus.setTextSize(10);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These visibility settings come after the try block, so they still apply when the
            // ring setup threw.
            llMain.setVisibility(View.VISIBLE);
            llDoctor.setVisibility(View.GONE);
            frameProgress.setVisibility(View.VISIBLE);
            imageViewGeneral.setVisibility(View.GONE);

            title.setText(carouselItems.get(position).getCTitle());
            textViewDesc.setVisibility(View.VISIBLE);
            textViewScore.setVisibility(View.GONE);
            textViewDesc.setText(carouselItems.get(position).getCDescription());

            // Same type labels as page 1.
            if (carouselItems.get(position).getContentTypeID() == 0 || carouselItems.get(position).getContentTypeID() == 2) {
                textViewType.setText("");
            } else if (carouselItems.get(position).getContentTypeID() == 10) {
                textViewType.setText("Article");
            } else if (carouselItems.get(position).getContentTypeID() == 20) {
                textViewType.setText("Video");
            } else if (carouselItems.get(position).getContentTypeID() == 30) {
                textViewType.setText("News");
            } else if (carouselItems.get(position).getContentTypeID() == 40) {
                textViewType.setText("News");
            }

        }
        // The handler reads the item at the position passed to instantiateItem. Types 0 and 2 send
        // guests to the login dialog, and type 0 also needs a profileIndex other than -1. Any type
        // not listed returns without launching anything.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Checks run in order: guest first, then the profile index, then the score test
                // intro opens with "from" set to "0".
                if (carouselItems.get(position).getContentTypeID() == 0) {
                    if (Pref.getValueboolean(activity, PrefKey.isGuestUser, false)) {
                        showLoginMessage();
                        return;
                    } else if (profileIndex == -1) {
                        Toasty.error(activity, "Please update your profile first...", Toast.LENGTH_SHORT, true).show();
                        return;
                    } else {
                        intent = new Intent(activity, EyeHealthScoreTestIntroActivity.class);
                        intent.putExtra("from", "0");
                        activity.startActivity(intent);
                    }
                } else if (carouselItems.get(position).getContentTypeID() == 2) {
                    if (Pref.getValueboolean(activity, PrefKey.isGuestUser, false)) {
                        showLoginMessage();
                        return;
                    } else {
                        intent = new Intent(context, EyeHealthRiskIntroActivity.class);
                        intent.putExtra("from", "0");
                        activity.startActivity(intent);
                    }

                } else if (carouselItems.get(position).getContentTypeID() == 10) {
                    intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("from", "0");
                    intent.putExtra("moduleID", carouselItems.get(position).getArticleID());
                    context.startActivity(intent);
                } else if (carouselItems.get(position).getContentTypeID() == 20) {
                    intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("moduleID", carouselItems.get(position).getArticleID());
                    intent.putExtra("from", "0");
                    context.startActivity(intent);
                } else if (carouselItems.get(position).getContentTypeID() == 30) {
                    intent = new Intent(context, WebviewActivity.class);
                    // The two news types differ only in the "from" extra: type 30 sends "2" and
                    // type 40 sends "1", each with the item's external URL.
                    intent.putExtra("from", "2");
                    intent.putExtra("url", carouselItems.get(position).getExternalURL());
                    context.startActivity(intent);
                } else if (carouselItems.get(position).getContentTypeID() == 40) {
                    intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("from", "1");
                    intent.putExtra("url", carouselItems.get(position).getExternalURL());
                    context.startActivity(intent);
                } else if (carouselItems.get(position).getContentTypeID() == 3) {
                    intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("type", "3");
                    activity.startActivity(intent);
                    // finishAffinity closes this activity and those below it in the same task,
                    // leaving the newly started HomeActivity with type "3".
                    activity.finishAffinity();

                } else {
                    return;
                }

                // Reached only after one of the launches above, because every other path returns
                // first; the slide then applies to the new screen.
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // The page view itself is returned as the key object, and isViewFromObject matches it by
        // identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of row_vision_pager_item to be a LinearLayout, otherwise
        // removing the page throws ClassCastException.
        container.removeView((LinearLayout) object);
    }
}
