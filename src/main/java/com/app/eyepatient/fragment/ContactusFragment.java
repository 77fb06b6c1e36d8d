/*
 * Shows a contact form made of a spinner with three categories ("Issue", "Suggestion", "Other"), a
 * mobile number field, a message field and a send button. initView runs from onCreateView, reads
 * the session id, fills the spinner and sets up the send handler. The handler checks for an empty
 * mobile number, then an empty message, then network access, and shows a toast at the first
 * failure. When all pass, callAPI submits the session id, the selected category text, the mobile
 * number and the message asynchronously, while a progress dialog is shown. onPrepareOptionsMenu
 * hides the same eleven toolbar items as the change-password screen.
 */
package com.app.eyepatient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.eyepatient.API.ApiClient;
import com.app.eyepatient.R;
import com.app.eyepatient.responseModel.ContactUsResponse;
import com.app.eyepatient.utils.InternetUtils;
import com.app.eyepatient.utils.LogM;
import com.app.eyepatient.utils.Pref;
import com.app.eyepatient.utils.PrefKey;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link ContactusFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContactusFragment extends BaseFragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Filled in initView, which runs each time the view is created. Since this list is a field,
     * it is cleared before the three options are added, so they appear once in the spinner.
     */
    ArrayList<String> spinnerOptions=new ArrayList<>();

    private View rootview;
    Spinner optionSpinner;
    EditText mobileNumberInput,messageInput;
    Button sendButton;
    /**
     * Taken from preferences in initView, with "0" when nothing is stored, and passed first to
     * submitContactUsRequest.
     */
    String sessionId;

    public ContactusFragment() {
        // Required empty public constructor
    }


    private void initView() {
        // baseActivity is already set here, because BaseFragment.onCreate runs before
        // onCreateView.
        sessionId= Pref.getValue(baseActivity, PrefKey.SessionID,"0");
        optionSpinner = rootview.findViewById(R.id._spinner_option);
        mobileNumberInput = rootview.findViewById(R.id.edtTextMobileNumber);
        messageInput = rootview.findViewById(R.id.edtTextMessage);
        sendButton = (Button) rootview.findViewById(R.id.buttonSend);

        spinnerOptions.clear();
        spinnerOptions.add("Issue");
        spinnerOptions.add("Suggestion");
        spinnerOptions.add("Other");

        // simple_spinner_item draws the closed spinner and simple_spinner_dropdown_item draws the
        // open list. The adapter reads from spinnerOptions, so the text of the selected entry is
        // what callAPI sends.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(baseActivity, android.R.layout.simple_spinner_item, spinnerOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        optionSpinner.setAdapter(adapter);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first failing check shows a toast. For example, with both fields empty
                // the user sees just the mobile-number prompt.
                if (TextUtils.isEmpty(mobileNumberInput.getText().toString())){
                    Toast.makeText(baseActivity, "Please enter Mobile number!", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(messageInput.getText().toString())){
                    Toast.makeText(baseActivity, "Please enter Message!", Toast.LENGTH_SHORT).show();
                } else if (InternetUtils.isNetworkConnected(baseActivity)) {
                    callAPI();
                }
                else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.offline_messagee), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContactusFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ContactusFragment newInstance(String param1, String param2) {
        ContactusFragment fragment = new ContactusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void callAPI(){
        // The dialog is closed in both callbacks: after the toast on a response, and before the
        // toast on failure.
        progressUtils.showProgressDialog("Please wait...");
        // The category sent is the selected entry's text; with three fixed options,
        // getSelectedItem returns one of them.
        ApiClient.getClient().submitContactUsRequest(sessionId, optionSpinner.getSelectedItem().toString(), mobileNumberInput.getText().toString(), messageInput.getText().toString()).enqueue(new Callback<ContactUsResponse>() {
            @Override
            public void onResponse(Call<ContactUsResponse> call, Response<ContactUsResponse> response) {
              // Any 2xx status clears the message and mobile fields, keeps the spinner choice and
              // shows the body's getErrorMessage text in a success toast.
              if (response.isSuccessful()){
                    messageInput.setText("");
                    mobileNumberInput.setText("");
                    Toasty.success(baseActivity, response.body().getErrorMessage()).show();
                } else {
                    // A non-2xx status keeps the typed text and shows a fixed retry message.
                    Toasty.error(baseActivity, "Message not sent, please try again!").show();
                }
                progressUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ContactUsResponse> call, Throwable t) {
                // On failure the form is kept so the user can retry, and the error is logged and shown.
                progressUtils.dismissProgressDialog();
                LogM.e("errrrrrr" + t.toString());
                Toasty.error(baseActivity, "Message not sent, please try again!").show();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // Arguments exist only when the fragment was built with newInstance.
        if (getArguments()  != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview=  inflater.inflate(R.layout.fragment_contactus, container, false);
        // Must follow the inflate call, since initView finds its views under rootview.
        initView();

        return  rootview;
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem shareMenuItem,searchMenuItem,notificationMenuItem,passwordMenuItem,addMenuItem,orderMenuItem,filterMenuItem;
        shareMenuItem = menu.findItem(R.id.action_share);
        shareMenuItem.setVisible(false);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(false);

        notificationMenuItem = menu.findItem(R.id.action_notification);
        notificationMenuItem.setVisible(false);

        passwordMenuItem = menu.findItem(R.id.action_password);
        passwordMenuItem.setVisible(false);

        addMenuItem = menu.findItem(R.id.action_add);
        addMenuItem.setVisible(false);

        orderMenuItem = menu.findItem(R.id.action_sort);
        orderMenuItem.setVisible(false);


        filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(false);

        // Four more items are hidden here, for eleven in total, the same set that
        // ChangePasswordFragment hides.
        MenuItem searchdoctorMenuItem,forumitem, invite_doctor_menuItem, add_medicine_list_menuItem;
        searchdoctorMenuItem=menu.findItem(R.id.action_search_doctor);
        searchdoctorMenuItem.setVisible(false);

        forumitem=menu.findItem(R.id.action_forum);
        forumitem.setVisible(false);

        invite_doctor_menuItem=menu.findItem(R.id.action_invite_doctor);
        invite_doctor_menuItem.setVisible(false);

        add_medicine_list_menuItem=menu.findItem(R.id.action_add_medicine_rx);
        add_medicine_list_menuItem.setVisible(false);
    }

}
