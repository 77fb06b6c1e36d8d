/*
 * Shows the intro screen of the Visual Discrimination test. On creation it logs an analytics open
 * event, reads the "from" extra and creates fresh static left and right eye result beans for the
 * test screen to fill in. Tapping the disclaimer text gathers the device's Android ID and a
 * non-loopback IP address, then posts a disclaimer-read record and shows the disclaimer dialog
 * whether the call succeeds or fails. Tapping Start opens the eye-selection screen. Back goes to
 * the home screen on a cleared task when "from" is "1".
 */
package com.app.eyepatient.activity.EyeHealthScoreInd.VisualDiscrimination;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.MyApplication;
import com.app.eyepatient.R;
import com.app.eyepatient.activity.BaseActivity;
import com.app.eyepatient.activity.EyeHealthScoreInd.EyeSelectTestIndActivity;
import com.app.eyepatient.activity.HomeActivity;
import com.app.eyepatient.fcm.FirebaseAnalyticsConst;
import com.app.eyepatient.responseModel.CommonResponse;
import com.app.eyepatient.responseModel.TestResultModel;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisualDiscTestIntroIndActivity extends BaseActivity implements View.OnClickListener
{
  Toolbar toolbar;
  private String from;
  /**
   * Static so the test screen can write each trial's result straight into these beans; initView
   * replaces both with new instances every time this screen is created, which discards any earlier
   * results.
   */
  public static TestResultModel.VDTBean.LeftEyeBean leftEyeBean;
  public static TestResultModel.VDTBean.RightEyeBean rightEyeBean;
  /**
   * ipAddress and androidId keep these initial values until the disclaimer text is tapped, which
   * overwrites both just before the API call.
   */
  String sessionId, ipAddress = "192.168.0.1", androidId = "", phoneNumber = "9898989898";
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_visual_disc_test_intro);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("Visual Discrimination");
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Analytics errors are caught and printed so they cannot stop the screen from finishing its
    // setup.
    try
    {
      MyApplication.logAnalytics(FirebaseAnalyticsConst.FA_VISUAL_DISCRIMINATION_OPEN, "Visual_Discrimination",
          "View", Pref.getValue(activity, PrefKey.SessionID, "0"), Pref.getValue(activity, PrefKey.FirstName,
              "0") + " " + Pref.getValue(activity, PrefKey.LastName, "0"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    initView();
  }
  
  /**
   * Walks every network interface and every address on each one, keeping the last non-loopback
   * address it sees. With several interfaces the result therefore depends on enumeration order.
   * Returns an empty string when no such address exists or when enumeration throws.
   */
  private String getIpAddress()
  {
    String ip = "";
    try
    {
      Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces();
      while (enumNetworkInterfaces.hasMoreElements())
      {
        NetworkInterface networkInterface = enumNetworkInterfaces.nextElement();
        Enumeration<InetAddress> enumInetAddress = networkInterface.getInetAddresses();
        while (enumInetAddress.hasMoreElements())
        {
          InetAddress inetAddress = enumInetAddress.nextElement();
          if (!inetAddress.isLoopbackAddress())
          {
            // getHostAddress gives the address's standard textual form, IPv4 or IPv6.
            ip = inetAddress.getHostAddress();
            Log.e("ip", "***** IP=" + ip);
          }
        }
      }
    }
    catch (Exception ex)
    {
      Log.e("------------", ex.toString());
    }
    return ip;
  }
  
  private void initView()
  {
    try
    {
      // getExtras() is null when the intent has no extras; the catch then leaves from as null,
      // which onBackPressed tolerates because it calls equals on the constant.
      from = getIntent().getExtras().getString("from");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Falls back to "0" when no session is stored; this is the session id sent with the disclaimer
    // record.
    sessionId = Pref.getValue(activity, PrefKey.SessionID, "0");
    findViewById(R.id.textViewDisc).setOnClickListener(this);
    leftEyeBean = new TestResultModel.VDTBean.LeftEyeBean();
    rightEyeBean = new TestResultModel.VDTBean.RightEyeBean();
    ((Button) findViewById(R.id.buttonStart)).setOnClickListener(this);
  }
  
  /**
   * Shown after the disclaimer-read call gets a response, and also on network failure.
   */
  public void Disclaimer()
  {
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.disclaimer_dialog);
    TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
    
    tvOk.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dialog.dismiss();
      }
    });
    dialog.show();
  }
  
  public void callDisclaimerAPI()
  {
    progressUtils.showProgressDialog("Please wait...");
    // Sends the identifiers captured at tap time; the response is only logged and its content is
    // never checked.
    Call<CommonResponse> call = ApiClient.getClient().logDisclaimerReadRecord(sessionId, ipAddress, 20, androidId, phoneNumber);
    call.enqueue(new Callback<CommonResponse>()
    {
      @Override
      public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response)
      {
        progressUtils.dismissProgressDialog();
        LogM.e("responseForgotPass:" + response);
        // The dialog opens for any response, whatever its HTTP status.
        Disclaimer();
      }
      
      @Override
      public void onFailure(Call<CommonResponse> call, Throwable t)
      {
        LogM.e("errrrrrr" + t.toString());
        progressUtils.dismissProgressDialog();
        // A failed call still ends with the disclaimer dialog, so the user sees the text even when
        // the record was not saved.
        Disclaimer();
      }
    });
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item != null && item.getItemId() == android.R.id.home)
    {
      finish();
      overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onBackPressed()
  {
    // super.onBackPressed already finishes this screen; when from is "1" the home screen is then
    // started with NEW_TASK and CLEAR_TASK, which replaces the whole back stack.
    super.onBackPressed();
    if ("1".equals(from))
    {
      Intent i = new Intent(activity, HomeActivity.class);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(i);
    }
    finish();
    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.textViewDisc:
        
        // Device identifiers are read only when the user asks to see the disclaimer, right before
        // they are sent.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ipAddress = getIpAddress();
        
        // Offline, only a toast is shown: no record is sent and the dialog does not open.
        if (InternetUtils.isNetworkConnected(activity))
        {
          callDisclaimerAPI();
        }
        else
        {
          Toast.makeText(activity, activity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
        }
        break;
      
      case R.id.buttonStart:
        Intent intent = new Intent(VisualDiscTestIntroIndActivity.this, EyeSelectTestIndActivity.class);
        // Forwards test id "4" and the incoming from value; finishing this screen keeps it off the
        // back stack, so Back from the next screen does not return here.
        intent.putExtra("testId", "4");
        intent.putExtra("from", from);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        break;
    }
  }
}
