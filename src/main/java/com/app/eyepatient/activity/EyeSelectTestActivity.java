/*
 * Launches the right-eye and left-eye runs of one vision test, then grades and shows both eyes
 * once both runs have finished. The test is chosen by the testId extra and is compared as the
 * strings "1" to "11" in every handler. The outcome of each run does not come back through the
 * activity result. Instead, onResume reads static per-eye result beans held by the matching intro
 * activity classes. From them it chooses between a right-eye panel, a left-eye panel and a result
 * panel. initView must read the extras before onResume or onClick run, because both branch on
 * testId.
 */
package com.app.eyepatient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.Tests.AmslerTestActivity;
import com.app.eyepatient.activity.Tests.AmslerTestIntroActivity;
import com.app.eyepatient.activity.Tests.AstigmatismTestActivity;
import com.app.eyepatient.activity.Tests.AstigmatismTestIntroActivity;
import com.app.eyepatient.activity.Tests.ColorVisionTestActivity;
import com.app.eyepatient.activity.Tests.ColorVisionTestIntroActivity;
import com.app.eyepatient.activity.Tests.ContrastTestActivity;
import com.app.eyepatient.activity.Tests.ContrastTestIntroActivity;
import com.app.eyepatient.activity.Tests.DuochromeTestActivity;
import com.app.eyepatient.activity.Tests.DuochromeTestIntroActivity;
import com.app.eyepatient.activity.Tests.LandoltCTestActivity;
import com.app.eyepatient.activity.Tests.LandoltCTestIntroActivity;
import com.app.eyepatient.activity.Tests.TumblingETestActivity;
import com.app.eyepatient.activity.Tests.TumblingETestIntroActivity;
import com.app.eyepatient.activity.Tests.VisionTrackingTestActivity;
import com.app.eyepatient.activity.Tests.VisionTrackingTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualAcuityTestActivity;
import com.app.eyepatient.activity.Tests.VisualAcuityTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualDiscTestIntroActivity;
import com.app.eyepatient.activity.Tests.VisualDiscriminationTestActivity;
import com.app.eyepatient.activity.Tests.VisualFieldTestActivity;
import com.app.eyepatient.activity.Tests.VisualFieldTestIntroActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.util.ArrayList;

/**
 * A single onClick serves all four buttons wired in initView. The activity reference passed to
 * Pref is not declared here, so it comes from the superclass.
 */
public class EyeSelectTestActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Both come from the launching Intent. testId picks the branch in onClick and onResume. from
	 * is passed unchanged to every screen this activity starts.
	 */
	private String testId,from;
	/**
	 * The logo, smiley and result text views are filled only in the result branch of onResume,
	 * once both eyes have results.
	 */
	private ImageView imageViewTestLogo, imageViewLeftSmiely, imageViewRightSmiely;
	private TextView textViewTestName, textViewLeftResult, textViewRightResult;
	private LinearLayout llResult, llRightEye, llLeftEye;
	/**
	 * 0 means the right eye has no result yet, 1 means the right eye is done and the left is
	 * pending, and 2 means both are done. onResume recomputes it on every resume; the starting
	 * value only matters if testId matches none of "1" to "11", in which case the last computed
	 * value is reused.
	 */
	private int selectScreenFlag = 0;
	private Button buttonNext;
	/**
	 * Read once in initView with "0" as the fallback; the analytics calls in onResume read the
	 * same preference again rather than using this field.
	 */
	String sessionId;
	/*request code*/
	final int visualAcuityRequestCode=1001,visualFieldRequestCode=1002,contrastRequestCode=1003,
			visualDiscriminationRequestCode=1004,colorVisionRequestCode=1005,visionTrackingRequestCode=1006,
			amslerRequestCode=1007,duochromeRequestCode=1008,astigmatismRequestCode=1009,tumblingERequestCode=1010,
			landoltCRequestCode=1012;

	/**
	 * Inflates the layout before initView so that the findViewById calls there find their views;
	 * onResume runs after this and needs those views to toggle the panels.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_eye_select);

		// On Lollipop and above the window is allowed to draw the system bar background, which
		// setStatusBarColor needs in order to paint it white; older versions keep the theme's
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
		{
			Window window = getWindow();
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(getResources().getColor(R.color.white));
		}
		// initView must come after setContentView; called earlier, every findViewById would return
		// null and the listener setup would throw.
		initView();
	}
	
	/**
	 * Reads the launch extras and binds views and click listeners. It runs once per activity
	 * instance, so a testId change needs a new launch.
	 */
	private void initView()
	{
		// getExtras() returns null when the Intent carries no extras, so the whole read is
		// wrapped; on any exception testId and from stay null, and the equals calls in onClick and
		// onResume require testId to be set.
		try 
		{
			testId=getIntent().getExtras().getString("testId");
			from=getIntent().getExtras().getString("from");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The preference key SessionID is read with "0" as the value when nothing has been stored.
		sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");

		llResult =  findViewById(R.id.llResult);
		llRightEye =  findViewById(R.id.llRightEye);
		llLeftEye =  findViewById(R.id.llLeftEye);

		imageViewTestLogo =  findViewById(R.id.imageViewTestLogo);
		imageViewLeftSmiely =  findViewById(R.id.imageViewLeftSmiely);
		imageViewRightSmiely =  findViewById(R.id.imageViewRightSmiely);
		textViewTestName =  findViewById(R.id.textViewTestName);
		textViewLeftResult =  findViewById(R.id.textViewLeftResult);
		textViewRightResult =  findViewById(R.id.textViewRightResult);

		// The two continue buttons and the end button are not kept as fields because nothing
		// changes them after setup; only buttonNext is stored, since onResume relabels it.
		findViewById(R.id.buttonContLeft).setOnClickListener(this);
		findViewById(R.id.buttonContRight).setOnClickListener(this);
		findViewById(R.id.buttonEnd).setOnClickListener(this);

		buttonNext =  findViewById(R.id.buttonNext);
		buttonNext.setOnClickListener(this);
	}

	/**
	 * The system back action closes this screen with the reverse slide animation, the same one
	 * used by the end button and the home action.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// finish() follows super.onBackPressed(), which normally finishes already;
		// overridePendingTransition placed after finish sets the animation for that close.
		finish();
		overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
	}

	/**
	 * Only delegates to the superclass. The per-test request codes are not inspected here; each
	 * finished run is picked up when onResume reads the static result beans.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The lint suppression covers the switch on R.id values, which lint reports as non-constant
	 * resource IDs.
	 */
	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v)
	{
		Intent intent;
		// Every branch that reaches startActivityForResult overwrites this 0 with the test's own
		// request code; the buttonNext path never uses it.
		int reqCode=0;
		switch (v.getId())
		{
			// buttonNext maps testId "1" to "6" to an intro screen and forwards from, and maps "7"
			// to "11" to HomeActivity without extras. This mapping differs from the one used by
			// the two continue buttons, so keep each table in step with its own target screens
			// when adding a test.
			case R.id.buttonNext:
				if (testId.equals("1"))
				{
					intent = new Intent(EyeSelectTestActivity.this, VisualFieldTestIntroActivity.class);
					intent.putExtra("from", from);
				}
				else if (testId.equals("2"))
				{
					intent = new Intent(EyeSelectTestActivity.this, ContrastTestIntroActivity.class);
					intent.putExtra("from", from);
				}
				else if (testId.equals("3"))
				{
					intent = new Intent(EyeSelectTestActivity.this, VisualDiscTestIntroActivity.class);
					intent.putExtra("from", from);
				}
				else if (testId.equals("4"))
				{
					intent = new Intent(EyeSelectTestActivity.this, ColorVisionTestIntroActivity.class);
					intent.putExtra("from", from);
				}
				else if (testId.equals("5"))
				{
					intent = new Intent(EyeSelectTestActivity.this, VisionTrackingTestIntroActivity.class);
					intent.putExtra("from", from);
				}
				else if (testId.equals("6"))
				{
					intent = new Intent(EyeSelectTestActivity.this, AmslerTestIntroActivity.class);
					intent.putExtra("from", from);
				}
				else if (testId.equals("7"))
				{
					// Tests "7" to "11" all return to HomeActivity; for "7", "8" and "9" onResume
					// relabels this button "Done" once results are shown.
					intent = new Intent(EyeSelectTestActivity.this, HomeActivity.class);
				}
				else if (testId.equals("8"))
				{
					intent = new Intent(EyeSelectTestActivity.this, HomeActivity.class);
				}
				else if (testId.equals("9"))
				{
					intent = new Intent(EyeSelectTestActivity.this, HomeActivity.class);
				}
				else if (testId.equals("10"))
				{
					intent = new Intent(EyeSelectTestActivity.this, HomeActivity.class);
				}
				else if (testId.equals("11"))
				{
					intent = new Intent(EyeSelectTestActivity.this, HomeActivity.class);
				}
				else
				{
					// An unknown testId returns before startActivity and finish, so the user stays
					// on this screen.
					return;
				}
				// Finishing right after starting the next screen removes this one from the back
				// stack, so back from the next screen does not return here.
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				break;
			// The left continue button runs the selected test with the "pos" extra set to "1"; the
			// right button uses "0", so the test screen can tell which eye it is measuring.
			case R.id.buttonContLeft:
				if (testId.equals("1"))
				{
					// Mapping for both continue buttons: "1" Visual Acuity, "2" Visual Field, "3"
					// Contrast, "4" Visual Discrimination, "5" Color Vision, "6" Vision Tracking,
					// "7" Amsler, "8" Duochrome, "9" Astigmatism, "10" Tumbling E, "11" Landolt C.
					intent = new Intent(EyeSelectTestActivity.this, VisualAcuityTestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=visualAcuityRequestCode;
				}
				else if (testId.equals("2"))
				{
					intent = new Intent(EyeSelectTestActivity.this, VisualFieldTestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=visualFieldRequestCode;
				}
				else if (testId.equals("3"))
				{
					intent = new Intent(EyeSelectTestActivity.this, ContrastTestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=contrastRequestCode;
				}
				else if (testId.equals("4"))
				{
					intent = new Intent(EyeSelectTestActivity.this, VisualDiscriminationTestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=visualDiscriminationRequestCode;
				}
				else if (testId.equals("5"))
				{
					intent = new Intent(EyeSelectTestActivity.this, ColorVisionTestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=colorVisionRequestCode;
				}
				else if (testId.equals("6"))
				{
					intent = new Intent(EyeSelectTestActivity.this, VisionTrackingTestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=visionTrackingRequestCode;
				}
				else if (testId.equals("7"))
				{
					intent = new Intent(EyeSelectTestActivity.this, AmslerTestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=amslerRequestCode;
				}
				else if (testId.equals("8"))
				{
					intent = new Intent(EyeSelectTestActivity.this, DuochromeTestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=duochromeRequestCode;
				}
				else if (testId.equals("9"))
				{
					intent = new Intent(EyeSelectTestActivity.this, AstigmatismTestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=astigmatismRequestCode;
				}
				else if (testId.equals("10"))
				{
					intent = new Intent(EyeSelectTestActivity.this, TumblingETestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=tumblingERequestCode;
				}
				else if (testId.equals("11"))
				{
					intent = new Intent(EyeSelectTestActivity.this, LandoltCTestActivity.class);
					intent.putExtra("pos", "1");
					intent.putExtra("from", from);
					reqCode=landoltCRequestCode;
				}
				else
				{
					// An unmatched testId leaves without starting anything; the current panel
					// stays visible.
					return;
				}
				// This screen is not finished, so when the test activity ends it comes back and
				// onResume re-reads the static beans to move on to the next panel.
				startActivityForResult(intent,reqCode);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				break;
			// Same mapping and request codes as the left button; only "pos" differs ("0" here).
			// onResume shows the right-eye panel first, so this is the first run for a fresh test.
			case R.id.buttonContRight:
				if (testId.equals("1"))
				{
					intent = new Intent(EyeSelectTestActivity.this, VisualAcuityTestActivity.class);
					// "0" marks the right eye, matching the rightEyeBean field the test is checked
					// against in onResume.
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=visualAcuityRequestCode;
				}
				else if (testId.equals("2"))
				{
					intent = new Intent(EyeSelectTestActivity.this, VisualFieldTestActivity.class);
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=visualFieldRequestCode;
				}
				else if (testId.equals("3"))
				{
					intent = new Intent(EyeSelectTestActivity.this, ContrastTestActivity.class);
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=contrastRequestCode;
				}
				else if (testId.equals("4"))
				{
					intent = new Intent(EyeSelectTestActivity.this, VisualDiscriminationTestActivity.class);
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=visualDiscriminationRequestCode;
				}
				else if (testId.equals("5"))
				{
					intent = new Intent(EyeSelectTestActivity.this, ColorVisionTestActivity.class);
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=colorVisionRequestCode;
				}
				else if (testId.equals("6"))
				{
					intent = new Intent(EyeSelectTestActivity.this, VisionTrackingTestActivity.class);
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=visionTrackingRequestCode;
				}
				else if (testId.equals("7"))
				{
					intent = new Intent(EyeSelectTestActivity.this, AmslerTestActivity.class);
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=amslerRequestCode;
				}
				else if (testId.equals("8"))
				{
					intent = new Intent(EyeSelectTestActivity.this, DuochromeTestActivity.class);
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=duochromeRequestCode;
				}
				else if (testId.equals("9"))
				{
					intent = new Intent(EyeSelectTestActivity.this, AstigmatismTestActivity.class);
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=astigmatismRequestCode;
				}
				else if (testId.equals("10"))
				{
					intent = new Intent(EyeSelectTestActivity.this, TumblingETestActivity.class);
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=tumblingERequestCode;
				}
				else if (testId.equals("11"))
				{
					intent = new Intent(EyeSelectTestActivity.this, LandoltCTestActivity.class);
					intent.putExtra("pos", "0");
					intent.putExtra("from", from);
					reqCode=landoltCRequestCode;
				}
				else
				{
					return;
				}
				startActivityForResult(intent, reqCode);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				break;
			// Leaves without launching anything, using the same reverse animation as back; no
			// score is computed or logged on this path.
			case R.id.buttonEnd:
				finish();
				overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
				break;
		}
	}

	/**
	 * The toolbar home/up action closes the screen the same way the end button does and reports
	 * the event as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if (item != null && item.getItemId() == android.R.id.home)
		{
			finish();
			overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
			return true;
		}
		// Any other menu item, or a null item, goes to the default handling.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Runs on first display and again each time a test activity returns. It first derives
	 * selectScreenFlag from the static beans of the current test, then switches panels, and only
	 * in the both-done case computes grades and logs analytics.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		LogM.e("testId:","Resume--"+testId);

		// Each test checks the right eye before the left. Example: right getResult_5() non-null
		// and left null gives 1 (left panel). If the right result is null, the flag is 0 even when
		// a left result exists.
		if (testId.equals("1"))
		{
			// Logs both eyes' completion markers for the acuity test before the flag is decided.
			LogM.e("Result:",""+"--"+VisualAcuityTestIntroActivity.leftEyeBean.getResult_5()
					+","+VisualAcuityTestIntroActivity.rightEyeBean.getResult_5());
			if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_5()!=null)
			{
				if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_5()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}
		else if (testId.equals("2"))
		{
			// The visual field test uses getResult_4() as its completion marker, the highest
			// result it scores, while five-result tests such as acuity use getResult_5().
			if (VisualFieldTestIntroActivity.rightEyeBean.getResult_4()!=null)
			{
				if (VisualFieldTestIntroActivity.leftEyeBean.getResult_4()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}
		else if (testId.equals("3"))
		{
			// Contrast results live in the XX-suffixed static beans of ContrastTestIntroActivity;
			// each test reads only its own intro class's pair.
			if (ContrastTestIntroActivity.rightEyeBean.getResult_5()!=null)
			{
				if (ContrastTestIntroActivity.leftEyeBean.getResult_5()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}
		else if (testId.equals("4"))
		{
			// Visual discrimination scores four results, so getResult_4() marks completion.
			if (VisualDiscTestIntroActivity.rightEyeBean.getResult_4()!=null)
			{
				if (VisualDiscTestIntroActivity.leftEyeBean.getResult_4()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}
		else if (testId.equals("5"))
		{
			// Color vision also scores four results and checks getResult_4().
			if (ColorVisionTestIntroActivity.rightEyeBean.getResult_4()!=null)
			{
				if (ColorVisionTestIntroActivity.leftEyeBean.getResult_4()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}
		else if (testId.equals("6"))
		{
			// Vision tracking scores five results and checks getResult_5().
			if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_5()!=null)
			{
				if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_5()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}
		else if (testId.equals("7"))
		{
			// Amsler, Duochrome and Astigmatism keep one result per eye, so getResult_1() alone
			// marks completion.
			if (AmslerTestIntroActivity.rightEyeBean.getResult_1()!=null)
			{
				if (AmslerTestIntroActivity.leftEyeBean.getResult_1()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}
		else if (testId.equals("8"))
		{
			// These XXX-suffixed fields belong to DuochromeTestIntroActivity and are separate from
			// the same-named fields on VisualDiscTestIntroActivity, because each static field
			// belongs to its own class.
			if (DuochromeTestIntroActivity.rightEyeBean.getResult_1()!=null)
			{
				if (DuochromeTestIntroActivity.leftEyeBean.getResult_1()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}
		else if (testId.equals("9"))
		{
			// Astigmatism uses the XXXXXXX-suffixed pair and its single getResult_1() value.
			if (AstigmatismTestIntroActivity.rightEyeBean.getResult_1()!=null)
			{
				if (AstigmatismTestIntroActivity.leftEyeBean.getResult_1()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}
		else if (testId.equals("10"))
		{
			// Tumbling E mirrors the acuity check, using the X-suffixed beans of
			// TumblingETestIntroActivity and getResult_5().
			LogM.e("Result:",""+"--"+TumblingETestIntroActivity.leftEyeBean.getResult_5()
					+","+TumblingETestIntroActivity.rightEyeBean.getResult_5());
			if (TumblingETestIntroActivity.rightEyeBean.getResult_5()!=null)
			{
				if (TumblingETestIntroActivity.leftEyeBean.getResult_5()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}
		else if (testId.equals("11"))
		{
			// Landolt C follows the same pattern with LandoltCTestIntroActivity's X-suffixed
			// beans.
			LogM.e("Result:",""+"--"+LandoltCTestIntroActivity.leftEyeBean.getResult_5()
					+","+LandoltCTestIntroActivity.rightEyeBean.getResult_5());
			if (LandoltCTestIntroActivity.rightEyeBean.getResult_5()!=null)
			{
				if (LandoltCTestIntroActivity.leftEyeBean.getResult_5()!=null)
				{
					selectScreenFlag=2;
				}
				else
				{
					selectScreenFlag = 1;
				}
			}
			else
			{
				selectScreenFlag = 0;
			}
		}

		// Exactly one of the three panels is visible after this switch; each case sets all three
		// visibilities, so no state is carried over from a previous resume.
		switch (selectScreenFlag)
		{
			// The right eye has not been measured, so only its panel shows; the right continue
			// button starts it with "pos" set to "0".
			case 0:
				llLeftEye.setVisibility(View.GONE);
				llRightEye.setVisibility(View.VISIBLE);
				llResult.setVisibility(View.GONE);

				break;
			// The right eye is done and the left panel replaces it; the left continue button sends
			// "pos" set to "1".
			case 1:
				llLeftEye.setVisibility(View.VISIBLE);
				llRightEye.setVisibility(View.GONE);
				llResult.setVisibility(View.GONE);

				break;
			// Both eyes are done: the result panel is shown and the branch for testId fills the
			// logo, name, smileys and texts. Every getResult_N read below calls equals, so each
			// one the branch reads must be non-null here, not just the marker checked above.
			default:
				llLeftEye.setVisibility(View.GONE);
				llRightEye.setVisibility(View.GONE);
				llResult.setVisibility(View.VISIBLE);
				if (testId.equals("1"))
				{
					imageViewTestLogo.setBackgroundResource(R.mipmap.visual_temp);
					textViewTestName.setText("Visual Acuity Test");

					// Each list gets one entry per result equal to "1"; only the list size is used
					// afterwards, as the count of passed items per eye.
					ArrayList<String> leftEyeResultArr = new ArrayList<>();
					ArrayList<String> rightEyeResultArr = new ArrayList<>();

					if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						leftEyeResultArr.add(VisualAcuityTestIntroActivity.leftEyeBean.getResult_1());
					}
					if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
					{
						leftEyeResultArr.add(VisualAcuityTestIntroActivity.leftEyeBean.getResult_2());
					}
					if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
					{
						leftEyeResultArr.add(VisualAcuityTestIntroActivity.leftEyeBean.getResult_3());
					}
					if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
					{
						leftEyeResultArr.add(VisualAcuityTestIntroActivity.leftEyeBean.getResult_4());
					}
					if (VisualAcuityTestIntroActivity.leftEyeBean.getResult_5().equals("1"))
					{
						leftEyeResultArr.add(VisualAcuityTestIntroActivity.leftEyeBean.getResult_5());
					}

					if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						rightEyeResultArr.add(VisualAcuityTestIntroActivity.rightEyeBean.getResult_1());
					}
					if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
					{
						rightEyeResultArr.add(VisualAcuityTestIntroActivity.rightEyeBean.getResult_2());
					}
					if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
					{
						rightEyeResultArr.add(VisualAcuityTestIntroActivity.rightEyeBean.getResult_3());
					}
					if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
					{
						rightEyeResultArr.add(VisualAcuityTestIntroActivity.rightEyeBean.getResult_4());
					}
					if (VisualAcuityTestIntroActivity.rightEyeBean.getResult_5().equals("1"))
					{
						rightEyeResultArr.add(VisualAcuityTestIntroActivity.rightEyeBean.getResult_5());
					}

					// Five results times 2 gives a score from 0 to 10. Example: passes on results
					// 1, 2, 3 and 5 give size 4 and a score of 8.
					int leftEyeScore = leftEyeResultArr.size()*2;
					int rightEyeScore = rightEyeResultArr.size()*2;
					LogM.e("leftEye:"+leftEyeScore);
					LogM.e("rightEye:"+rightEyeScore);

					// Grading: 10 is Excellent, 8 is Good, 6 is Average, and 4, 2 or 0 is Poor.
					// Good and Excellent share the same smiley image.
					if (leftEyeScore > 9)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Excellent");
					}
					else if (leftEyeScore > 6)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Good");
					}
					else if (leftEyeScore > 4)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.ok);
						textViewLeftResult.setText("Average");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Poor");
					}
					
					if (rightEyeScore > 9)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Excellent");
					}
					else if (rightEyeScore > 6)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Good");
					}
					else if (rightEyeScore > 4)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.ok);
						textViewRightResult.setText("Average");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Poor");
					}
					// The analytics call is wrapped so that a failure there cannot stop the result
					// screen from showing. It sends the stored session id and first and last name,
					// each falling back to "0". It runs again on every resume that lands on this
					// panel.
					try
					{
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISUAL_ACUITY_CLOSE,"Visual_Acuity_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (testId.equals("2"))
				{
					// Visual field has four results per eye, one fewer than acuity.
					imageViewTestLogo.setBackgroundResource(R.mipmap.vft);
					textViewTestName.setText("Visual Field Test");

					ArrayList<String> leftEyeResultArr = new ArrayList<>();
					ArrayList<String> rightEyeResultArr = new ArrayList<>();

					if (VisualFieldTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						leftEyeResultArr.add(VisualFieldTestIntroActivity.leftEyeBean.getResult_1());
					}
					if (VisualFieldTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
					{
						leftEyeResultArr.add(VisualFieldTestIntroActivity.leftEyeBean.getResult_2());
					}
					if (VisualFieldTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
					{
						leftEyeResultArr.add(VisualFieldTestIntroActivity.leftEyeBean.getResult_3());
					}
					if (VisualFieldTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
					{
						leftEyeResultArr.add(VisualFieldTestIntroActivity.leftEyeBean.getResult_4());
					}

					if (VisualFieldTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						rightEyeResultArr.add(VisualFieldTestIntroActivity.rightEyeBean.getResult_1());
					}
					if (VisualFieldTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
					{
						rightEyeResultArr.add(VisualFieldTestIntroActivity.rightEyeBean.getResult_2());
					}
					if (VisualFieldTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
					{
						rightEyeResultArr.add(VisualFieldTestIntroActivity.rightEyeBean.getResult_3());
					}
					if (VisualFieldTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
					{
						rightEyeResultArr.add(VisualFieldTestIntroActivity.rightEyeBean.getResult_4());
					}
					LogM.e("EyeResult:","--"+rightEyeResultArr.size()+","+leftEyeResultArr.size());
					// Four results times 2.5 still reaches 10: four passes give 10 (Excellent),
					// three 7.5 (Good), two 5 (Average), one 2.5 and none 0 (both Poor).
					double leftEyeScore = leftEyeResultArr.size()*2.5;
					double rightEyeScore = rightEyeResultArr.size()*2.5;
					LogM.e("EyeResult:","--"+leftEyeScore+","+rightEyeScore);

					if (leftEyeScore > 9)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Excellent");
					}
					else if (leftEyeScore > 6)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Good");
					}
					else if (leftEyeScore > 4)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.ok);
						textViewLeftResult.setText("Average");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Poor");
					}

					if (rightEyeScore > 9)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Excellent");
					}
					else if (rightEyeScore > 6)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Good");
					}
					else if (rightEyeScore > 4)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.ok);
						textViewRightResult.setText("Average");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Poor");
					}
					try
					{
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISUAL_FIELD_CLOSE,"Visual_Field_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (testId.equals("3"))
				{
					// Contrast has five results times 2, held in a double, and uses the same
					// grading as acuity: 10 Excellent, 8 Good, 6 Average, 4 or less Poor.
					imageViewTestLogo.setBackgroundResource(R.mipmap.contrast_temp);
					textViewTestName.setText("Contrast Test");

					ArrayList<String> leftEyeResultArr = new ArrayList<>();
					ArrayList<String> rightEyeResultArr = new ArrayList<>();

					if (ContrastTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						leftEyeResultArr.add(ContrastTestIntroActivity.leftEyeBean.getResult_1());
					}
					if (ContrastTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
					{
						leftEyeResultArr.add(ContrastTestIntroActivity.leftEyeBean.getResult_2());
					}
					if (ContrastTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
					{
						leftEyeResultArr.add(ContrastTestIntroActivity.leftEyeBean.getResult_3());
					}
					if (ContrastTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
					{
						leftEyeResultArr.add(ContrastTestIntroActivity.leftEyeBean.getResult_4());
					}
					if (ContrastTestIntroActivity.leftEyeBean.getResult_5().equals("1"))
					{
						leftEyeResultArr.add(ContrastTestIntroActivity.leftEyeBean.getResult_5());
					}

					if (ContrastTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						rightEyeResultArr.add(ContrastTestIntroActivity.rightEyeBean.getResult_1());
					}
					if (ContrastTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
					{
						rightEyeResultArr.add(ContrastTestIntroActivity.rightEyeBean.getResult_2());
					}
					if (ContrastTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
					{
						rightEyeResultArr.add(ContrastTestIntroActivity.rightEyeBean.getResult_3());
					}
					if (ContrastTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
					{
						rightEyeResultArr.add(ContrastTestIntroActivity.rightEyeBean.getResult_4());
					}
					if (ContrastTestIntroActivity.rightEyeBean.getResult_5().equals("1"))
					{
						rightEyeResultArr.add(ContrastTestIntroActivity.rightEyeBean.getResult_5());
					}
					LogM.e("EyeResult:","--"+rightEyeResultArr.size()+","+leftEyeResultArr.size());
					double leftEyeScore = leftEyeResultArr.size()*2;
					double rightEyeScore = rightEyeResultArr.size()*2;
					LogM.e("EyeResult:","--"+leftEyeScore+","+rightEyeScore);

					if (leftEyeScore > 9)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Excellent");
					}
					else if (leftEyeScore > 6)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Good");
					}
					else if (leftEyeScore > 4)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.ok);
						textViewLeftResult.setText("Average");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Poor");
					}

					if (rightEyeScore > 9)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Excellent");
					}
					else if (rightEyeScore > 6)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Good");
					}
					else if (rightEyeScore > 4)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.ok);
						textViewRightResult.setText("Average");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Poor");
					}
					try
					{
						// Logs the contrast close event with the same session and name values as
						// the other tests.
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_CONTRAST_CLOSE,"Contrast_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (testId.equals("4"))
				{
					// Visual discrimination uses four results times 2.5, giving scores 0, 2.5, 5,
					// 7.5 or 10.
					imageViewTestLogo.setBackgroundResource(R.mipmap.vdt);
					textViewTestName.setText("Visual Discrimination Test");

					ArrayList<String> leftEyeResultArr = new ArrayList<>();
					ArrayList<String> rightEyeResultArr = new ArrayList<>();

					if (VisualDiscTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						leftEyeResultArr.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_1());
					}
					if (VisualDiscTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
					{
						leftEyeResultArr.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_2());
					}
					if (VisualDiscTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
					{
						leftEyeResultArr.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_3());
					}
					if (VisualDiscTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
					{
						leftEyeResultArr.add(VisualDiscTestIntroActivity.leftEyeBean.getResult_4());
					}
					if (VisualDiscTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						rightEyeResultArr.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_1());
					}
					if (VisualDiscTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
					{
						rightEyeResultArr.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_2());
					}
					if (VisualDiscTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
					{
						rightEyeResultArr.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_3());
					}
					if (VisualDiscTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
					{
						rightEyeResultArr.add(VisualDiscTestIntroActivity.rightEyeBean.getResult_4());
					}
					LogM.e("EyeResult:","--"+rightEyeResultArr.size()+","+leftEyeResultArr.size());
					double leftEyeScore = leftEyeResultArr.size()*2.5;
					double rightEyeScore = rightEyeResultArr.size()*2.5;
					LogM.e("EyeResult:","--"+leftEyeScore+","+rightEyeScore);

					// The extra upper bounds change nothing for this test, because steps of 2.5
					// never land on 9 or 6. For example, 7.5 is Good and 5 is Average, as in the
					// visual field branch.
					if (leftEyeScore > 9)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Excellent");
					}
					else if (leftEyeScore < 9  && leftEyeScore > 6)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Good");
					}
					else if (leftEyeScore < 6  && leftEyeScore > 4)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.ok);
						textViewLeftResult.setText("Average");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Poor");
					}

					if (rightEyeScore > 9)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Excellent");
					}
					else if (rightEyeScore < 9  && rightEyeScore > 6)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Good");
					}
					else if (rightEyeScore < 6  && rightEyeScore > 4)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.ok);
						textViewRightResult.setText("Average");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Poor");
					}
					try
					{
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISUAL_DISCRIMINATION_CLOSE,"Visual_Discrimination_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (testId.equals("5"))
				{
					// Color vision uses four results times 2.5 with the plain thresholds, so 10,
					// 7.5, 5 and 2.5 or 0 map to Excellent, Good, Average and Poor.
					imageViewTestLogo.setBackgroundResource(R.mipmap.color_vison_temp);
					textViewTestName.setText("Color Vision");

					ArrayList<String> leftEyeResultArr = new ArrayList<>();
					ArrayList<String> rightEyeResultArr = new ArrayList<>();

					if (ColorVisionTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						leftEyeResultArr.add(ColorVisionTestIntroActivity.leftEyeBean.getResult_1());
					}
					if (ColorVisionTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
					{
						leftEyeResultArr.add(ColorVisionTestIntroActivity.leftEyeBean.getResult_2());
					}
					if (ColorVisionTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
					{
						leftEyeResultArr.add(ColorVisionTestIntroActivity.leftEyeBean.getResult_3());
					}
					if (ColorVisionTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
					{
						leftEyeResultArr.add(ColorVisionTestIntroActivity.leftEyeBean.getResult_4());
					}
					if (ColorVisionTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						rightEyeResultArr.add(ColorVisionTestIntroActivity.rightEyeBean.getResult_1());
					}
					if (ColorVisionTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
					{
						rightEyeResultArr.add(ColorVisionTestIntroActivity.rightEyeBean.getResult_2());
					}
					if (ColorVisionTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
					{
						rightEyeResultArr.add(ColorVisionTestIntroActivity.rightEyeBean.getResult_3());
					}
					if (ColorVisionTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
					{
						rightEyeResultArr.add(ColorVisionTestIntroActivity.rightEyeBean.getResult_4());
					}
					LogM.e("EyeResult:","--"+rightEyeResultArr.size()+","+leftEyeResultArr.size());
					double leftEyeScore = leftEyeResultArr.size()*2.5;
					double rightEyeScore = rightEyeResultArr.size()*2.5;
					LogM.e("EyeResult:","--"+leftEyeScore+","+rightEyeScore);

					if (leftEyeScore > 9)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Excellent");
					}
					else if (leftEyeScore > 6)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Good");
					}
					else if (leftEyeScore > 4)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.ok);
						textViewLeftResult.setText("Average");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Poor");
					}

					if (rightEyeScore > 9)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Excellent");
					}
					else if (rightEyeScore > 6)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Good");
					}
					else if (rightEyeScore > 4)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.ok);
						textViewRightResult.setText("Average");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Poor");
					}
					try
					{
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_COLOR_VISION_CLOSE,"Color_Vision_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (testId.equals("6"))
				{
					// Vision tracking uses five results times 2, giving even scores from 0 to 10.
					imageViewTestLogo.setBackgroundResource(R.mipmap.visual_tracking_temp);
					textViewTestName.setText("Vision Tracking Test");

					ArrayList<String> leftEyeResultArr = new ArrayList<>();
					ArrayList<String> rightEyeResultArr = new ArrayList<>();

					if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						leftEyeResultArr.add(VisionTrackingTestIntroActivity.leftEyeBean.getResult_1());
					}
					if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
					{
						leftEyeResultArr.add(VisionTrackingTestIntroActivity.leftEyeBean.getResult_2());
					}
					if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
					{
						leftEyeResultArr.add(VisionTrackingTestIntroActivity.leftEyeBean.getResult_3());
					}
					if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
					{
						leftEyeResultArr.add(VisionTrackingTestIntroActivity.leftEyeBean.getResult_4());
					}
					if (VisionTrackingTestIntroActivity.leftEyeBean.getResult_5().equals("1"))
					{
						leftEyeResultArr.add(VisionTrackingTestIntroActivity.leftEyeBean.getResult_5());
					}

					if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						rightEyeResultArr.add(VisionTrackingTestIntroActivity.rightEyeBean.getResult_1());
					}
					if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
					{
						rightEyeResultArr.add(VisionTrackingTestIntroActivity.rightEyeBean.getResult_2());
					}
					if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
					{
						rightEyeResultArr.add(VisionTrackingTestIntroActivity.rightEyeBean.getResult_3());
					}
					if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
					{
						rightEyeResultArr.add(VisionTrackingTestIntroActivity.rightEyeBean.getResult_4());
					}
					if (VisionTrackingTestIntroActivity.rightEyeBean.getResult_5().equals("1"))
					{
						rightEyeResultArr.add(VisionTrackingTestIntroActivity.rightEyeBean.getResult_5());
					}
					LogM.e("EyeResult:","--"+rightEyeResultArr.size()+","+leftEyeResultArr.size());
					double leftEyeScore = leftEyeResultArr.size()*2;
					double rightEyeScore = rightEyeResultArr.size()*2;
					LogM.e("EyeResult:","--"+leftEyeScore+","+rightEyeScore);

					// Even scores are graded as in the acuity-style branches: 10 is Excellent,
					// 8 is Good, 6 is Average, and 4 or less is Poor.
					if (leftEyeScore > 9)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Excellent");
					}
					else if (leftEyeScore > 6)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Good");
					}
					else if (leftEyeScore > 4)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.ok);
						textViewLeftResult.setText("Average");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Poor");
					}

					if (rightEyeScore > 9)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Excellent");
					}
					else if (rightEyeScore > 6)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Good");
					}
					else if (rightEyeScore > 4)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.ok);
						textViewRightResult.setText("Average");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Poor");
					}
					try
					{
						// Logs the vision tracking close event; as elsewhere, an exception is only
						// printed.
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISION_TRACKING_CLOSE,"Vision_Tracking_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (testId.equals("7"))
				{
					// Amsler is graded pass or fail: a result_1 of "1" shows Good, and any other
					// value shows Poor.
					imageViewTestLogo.setBackgroundResource(R.mipmap.ast);
					textViewTestName.setText("Amsler Grid");

					if (AmslerTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Good");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Poor");
					}

					if (AmslerTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Good");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Poor");
					}

					// The label stays "Done" for the rest of this instance. For testId "7",
					// buttonNext opens HomeActivity and finishes this screen.
					buttonNext.setText("Done");
					try
					{
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_AMSLER_CLOSE,"Amsler_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (testId.equals("8"))
				{
					// Duochrome's single result has three outcomes per eye: "1" asks for minus
					// power, "2" asks for plus power, and any other value reports that no
					// refinement is needed. Only that last outcome gets the good smiley.
					imageViewTestLogo.setBackgroundResource(R.drawable.duochrome_icon1);
					textViewTestName.setText("Duochrome Test");

					if (DuochromeTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Add minus power to refine");
					}
					else if (DuochromeTestIntroActivity.leftEyeBean.getResult_1().equals("2"))
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Add plus power to refine");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("No refinement required");
					}

					if (DuochromeTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Add minus power to refine");
					}
					else if (DuochromeTestIntroActivity.rightEyeBean.getResult_1().equals("2"))
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Add plus power to refine");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("No refinement required");
					}
					// Relabelled as for Amsler; buttonNext for "8" also goes to HomeActivity.
					buttonNext.setText("Done");
					try
					{
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_DUOCHROME_CLOSE,"Duochrome_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (testId.equals("9"))
				{
					// Astigmatism uses the same pass or fail rule as Amsler: "1" is Good, and
					// anything else is Poor.
					imageViewTestLogo.setBackgroundResource(R.drawable.astigmatism_icon);
					textViewTestName.setText("Astigmatism Test");

					if (AstigmatismTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Good");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Poor");
					}

					if (AstigmatismTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Good");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Poor");
					}
					// Relabelled the same way; "9" routes to HomeActivity from buttonNext.
					buttonNext.setText("Done");
					try
					{
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_ASTIGMATISM_CLOSE,"Astigmatism_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (testId.equals("10"))
				{
					// Tumbling E reuses the acuity logo and scoring: five results times 2 as an
					// int. For example, three passes give 6, which is Average.
					imageViewTestLogo.setBackgroundResource(R.mipmap.visual_temp);
					textViewTestName.setText("Tumbling E Test");

					ArrayList<String> leftEyeResultArr = new ArrayList<>();
					ArrayList<String> rightEyeResultArr = new ArrayList<>();

					if (TumblingETestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						leftEyeResultArr.add(TumblingETestIntroActivity.leftEyeBean.getResult_1());
					}
					if (TumblingETestIntroActivity.leftEyeBean.getResult_2().equals("1"))
					{
						leftEyeResultArr.add(TumblingETestIntroActivity.leftEyeBean.getResult_2());
					}
					if (TumblingETestIntroActivity.leftEyeBean.getResult_3().equals("1"))
					{
						leftEyeResultArr.add(TumblingETestIntroActivity.leftEyeBean.getResult_3());
					}
					if (TumblingETestIntroActivity.leftEyeBean.getResult_4().equals("1"))
					{
						leftEyeResultArr.add(TumblingETestIntroActivity.leftEyeBean.getResult_4());
					}
					if (TumblingETestIntroActivity.leftEyeBean.getResult_5().equals("1"))
					{
						leftEyeResultArr.add(TumblingETestIntroActivity.leftEyeBean.getResult_5());
					}

					if (TumblingETestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						rightEyeResultArr.add(TumblingETestIntroActivity.rightEyeBean.getResult_1());
					}
					if (TumblingETestIntroActivity.rightEyeBean.getResult_2().equals("1"))
					{
						rightEyeResultArr.add(TumblingETestIntroActivity.rightEyeBean.getResult_2());
					}
					if (TumblingETestIntroActivity.rightEyeBean.getResult_3().equals("1"))
					{
						rightEyeResultArr.add(TumblingETestIntroActivity.rightEyeBean.getResult_3());
					}
					if (TumblingETestIntroActivity.rightEyeBean.getResult_4().equals("1"))
					{
						rightEyeResultArr.add(TumblingETestIntroActivity.rightEyeBean.getResult_4());
					}
					if (TumblingETestIntroActivity.rightEyeBean.getResult_5().equals("1"))
					{
						rightEyeResultArr.add(TumblingETestIntroActivity.rightEyeBean.getResult_5());
					}

					// The int scores match the acuity branch exactly, so the grading below reads
					// the same for this test.
					int leftEyeScore = leftEyeResultArr.size()*2;
					int rightEyeScore = rightEyeResultArr.size()*2;
					LogM.e("leftEye:"+leftEyeScore);
					LogM.e("rightEye:"+rightEyeScore);

					if (leftEyeScore > 9)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Excellent");
					}
					else if (leftEyeScore > 6)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Good");
					}
					else if (leftEyeScore > 4)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.ok);
						textViewLeftResult.setText("Average");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Poor");
					}

					if (rightEyeScore > 9)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Excellent");
					}
					else if (rightEyeScore > 6)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Good");
					}
					else if (rightEyeScore > 4)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.ok);
						textViewRightResult.setText("Average");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Poor");
					}
					try
					{
						// Logs the Tumbling E close event with session and name preferences,
						// falling back to "0" when unset.
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_TUMBLING_E_CLOSE,"Tumbling_E_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if (testId.equals("11"))
				{
					// Landolt C also reuses the acuity logo and the five-result, times-2 scoring.
					// For example, five passes give 10 (Excellent) and two give 4 (Poor).
					imageViewTestLogo.setBackgroundResource(R.mipmap.visual_temp);
					textViewTestName.setText("Landolt C Test");

					ArrayList<String> leftEyeResultArr = new ArrayList<>();
					ArrayList<String> rightEyeResultArr = new ArrayList<>();

					if (LandoltCTestIntroActivity.leftEyeBean.getResult_1().equals("1"))
					{
						leftEyeResultArr.add(LandoltCTestIntroActivity.leftEyeBean.getResult_1());
					}
					if (LandoltCTestIntroActivity.leftEyeBean.getResult_2().equals("1"))
					{
						leftEyeResultArr.add(LandoltCTestIntroActivity.leftEyeBean.getResult_2());
					}
					if (LandoltCTestIntroActivity.leftEyeBean.getResult_3().equals("1"))
					{
						leftEyeResultArr.add(LandoltCTestIntroActivity.leftEyeBean.getResult_3());
					}
					if (LandoltCTestIntroActivity.leftEyeBean.getResult_4().equals("1"))
					{
						leftEyeResultArr.add(LandoltCTestIntroActivity.leftEyeBean.getResult_4());
					}
					if (LandoltCTestIntroActivity.leftEyeBean.getResult_5().equals("1"))
					{
						leftEyeResultArr.add(LandoltCTestIntroActivity.leftEyeBean.getResult_5());
					}

					if (LandoltCTestIntroActivity.rightEyeBean.getResult_1().equals("1"))
					{
						rightEyeResultArr.add(LandoltCTestIntroActivity.rightEyeBean.getResult_1());
					}
					if (LandoltCTestIntroActivity.rightEyeBean.getResult_2().equals("1"))
					{
						rightEyeResultArr.add(LandoltCTestIntroActivity.rightEyeBean.getResult_2());
					}
					if (LandoltCTestIntroActivity.rightEyeBean.getResult_3().equals("1"))
					{
						rightEyeResultArr.add(LandoltCTestIntroActivity.rightEyeBean.getResult_3());
					}
					if (LandoltCTestIntroActivity.rightEyeBean.getResult_4().equals("1"))
					{
						rightEyeResultArr.add(LandoltCTestIntroActivity.rightEyeBean.getResult_4());
					}
					if (LandoltCTestIntroActivity.rightEyeBean.getResult_5().equals("1"))
					{
						rightEyeResultArr.add(LandoltCTestIntroActivity.rightEyeBean.getResult_5());
					}

					int leftEyeScore = leftEyeResultArr.size()*2;
					int rightEyeScore = rightEyeResultArr.size()*2;
					LogM.e("leftEye:"+leftEyeScore);
					LogM.e("rightEye:"+rightEyeScore);

					if (leftEyeScore > 9)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Excellent");
					}
					else if (leftEyeScore > 6)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.good);
						textViewLeftResult.setText("Good");
					}
					else if (leftEyeScore > 4)
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.ok);
						textViewLeftResult.setText("Average");
					}
					else
					{
						imageViewLeftSmiely.setBackgroundResource(R.mipmap.low);
						textViewLeftResult.setText("Poor");
					}

					if (rightEyeScore > 9)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Excellent");
					}
					else if (rightEyeScore > 6)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.good);
						textViewRightResult.setText("Good");
					}
					else if (rightEyeScore > 4)
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.ok);
						textViewRightResult.setText("Average");
					}
					else
					{
						imageViewRightSmiely.setBackgroundResource(R.mipmap.low);
						textViewRightResult.setText("Poor");
					}
					try
					{
						// Logs the Landolt C close event; this and every other branch's analytics
						// call repeats on each resume that reaches this panel.
						MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_LANDOLT_C_CLOSE,"Landolt_C_Close",
								"View",Pref.getValue(activity, PrefKey.SessionID, "0"),
								Pref.getValue(activity, PrefKey.FirstName, "0")+" "+Pref.getValue(activity, PrefKey.LastName, "0"));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
		}
	}

	/**
	 * onStart runs before every onResume, including after a test activity returns, so this log
	 * marks each return before the panels are recomputed.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		LogM.e("testId:","Start--"+testId);
	}
}
