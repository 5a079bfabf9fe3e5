/*
 * Runs a two-step promo-code unlock inside a dialog: the user enters an email, the server is asked
 * to send a code, and the code is then sent back to be redeemed. The int field round records the
 * step (0 email entry, 1 code entry, 4 redeemed), and every button handler branches on it, so each
 * view setter must change round together with the visuals. Requests go through serverRequest to
 * Webservices.getData with this dialog as the callback, and onSuccessWebservice tells the two
 * calls apart by comparing the url it receives with the same request strings. A successful
 * redemption unlocks every letter in the passed-in list and saves that list under five preference
 * keys.
 */
package urdu.alpha.newactivities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torlalin.urduactivity_book_free.BaseActivity;
import com.torlalin.urduactivity_book_free.R;

import java.util.ArrayList;

import models.SelectLetterObj;

import org.json.JSONException;
import org.json.JSONObject;

import belvotra.Globals;
import belvotra.OnTaskCompleted;
import belvotra.Webservices;

public class PromoDialogActivity extends Dialog implements OnTaskCompleted{
	private Context context;
	private ProgressDialog pd;
	EditText email;
	TextView dialogTvHeading;
	Button btncross,btnok,btncancel;
	/**
	 * Replaced by the caller's list in the constructor, so the unlock loop changes the caller's
	 * SelectLetterObj items in place.
	 */
	ArrayList<SelectLetterObj> arrLetterData=new ArrayList<>();
	/**
	 * onCreate builds the email flow only while this is true; it is cleared once the code step is
	 * reached or a code is redeemed.
	 */
	boolean makeRequest=true;
	String emailValue, appname;
	TextView tvSkip;
	boolean isShow;
	/**
	 * Step marker: 0 is email entry, 1 is code entry, 4 is redeemed.
	 */
	int round=0;
		 public PromoDialogActivity(@NonNull Context context,ArrayList<SelectLetterObj> arrData) {
			super(context, R.style.new_dialog_theme);
			// Keeps the keyboard hidden when the dialog opens and resizes the window when the
			// keyboard does appear.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			this.context = context;
			// Created once and shared by showPd and hidePd for every request.
			pd=new ProgressDialog(context);
			  arrLetterData=arrData;
			 pd.setMessage("Loading...");
		}
		 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_promo_dialog);
			email=(EditText)findViewById(R.id.txtEmail);
			btnok=(Button) findViewById(R.id.btnok);
			btncross=(Button)findViewById(R.id.btnCross);
			dialogTvHeading=(TextView)findViewById(R.id.tvHeading);
			btncancel=(Button)findViewById(R.id.btncancel);
			appname=context.getResources().getString(R.string.app_name);
			tvSkip=(TextView)findViewById(R.id.tvSkip);

			btncross.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// After a redemption the flow stays closed; otherwise the view is reset to the
					// email step before closing.
					if(round==4){//if success
						makeRequest=false;
					}
					else{
						makeRequest=true;
						setDeafaultView();
					}
					dismiss();
				}
			});
			isShow=Globals.readPreferences(context,"openPromo",false);
			// The default is true, so the first creation always wires the email flow.
			if(makeRequest)
				openGetPromoDialog();
			}

		/**
		 * Switches to code entry. The flag only picks the heading colour: false, used after a code
		 * request, gives green, and true, used by Skip, gives white.
		 */
		void setViewForPromoCode1(boolean isSuccess) {
			round = 1;
			dialogTvHeading.setText(context.getString(R.string.enter_code));
			if (isSuccess==false)
				dialogTvHeading.setTextColor(context.getResources().getColor(R.color.green));
			else
				dialogTvHeading.setTextColor(context.getResources().getColor(R.color.white));
			tvSkip.setVisibility(View.GONE);
			email.setText("");
			email.setHint("Enter Promo Code to Unlock");
			btnok.setBackgroundResource(R.drawable.promo_verify);
			btncancel.setBackgroundResource(R.drawable.promo_resend_code);
			// Once the code step is reached, the email flow is no longer requested.
			if (makeRequest)
				makeRequest = false;

		}
		void setDeafaultView(){
			round=0;
			dialogTvHeading.setTextColor(context.getResources().getColor(R.color.white));
			dialogTvHeading.setText("Enter your valid email address to receive your promo code via email.");
			email.setText("");
			email.setHint("Enter Email");
			tvSkip.setVisibility(View.VISIBLE);
			btnok.setBackgroundResource(R.drawable.promo_submit);
			btncancel.setBackgroundResource(R.drawable.promo_cancel);

		}
	private void openGetPromoDialog() {
			 setDeafaultView();
			 // Skip goes straight to code entry with no request, so the email saved by an earlier
			 // request is the one used for redemption.
			 tvSkip.setVisibility(View.VISIBLE);
			tvSkip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					setViewForPromoCode1(true);
				}
			});
			 btnok.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
						// Round 0 validates the trimmed email and saves it with
						// BaseActivity.setString, so both the code step and the resend action can
						// read it back.
						if(round==0){
							emailValue=email.getText().toString().trim();
							if(!isEmpty(emailValue)){
								if(Globals.isEmailValid(emailValue)){
									BaseActivity.setString("email",emailValue,context);
									// The email is the param argument, and the url ends with the
									// emailAddress key.
									serverRequest(emailValue,"http://coupons.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.urduactivity_book_free&emailAddress=");
								}else
									Toast.makeText(context, "Enter Valid Email.", Toast.LENGTH_SHORT).show();
							}else {
								Toast toast =Toast.makeText(context,"Enter Email address",Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER,0,0);
								toast.show();
							}
						}else if (round==1){
							// The email is read from storage because in this step the field holds
							// the code.
							emailValue=BaseActivity.getString("email",null,context);
							String code=email.getText().toString();
							if(!isEmpty(code)){
								serverRequest(emailValue+"&coupon="+code,"http://coupons.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.urduactivity_book_free&emailAddress=");
							}else{
								Toast toast =Toast.makeText(context,"Enter Prommo code",Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER,0,0);
								toast.show();
							}
						}
		            }
		        });
			 btncancel.setOnClickListener(new View.OnClickListener() {
											  @Override
											  public void onClick(View view) {
												  // In the code step this button resends: it requests
												  // a new code for the saved email and does nothing if
												  // no email is stored.
												  if (round == 1) {
													  makeRequest = true;
													  String email=BaseActivity.getString("email",null,context);
													  if(email!=null)
														  serverRequest(email,"http://coupons.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.urduactivity_book_free&emailAddress=");
												  }else if (round == 4) {
													  // In round 4 the button shows the OK image and only
													  // closes the dialog.
													  Log.i("btnCancel","if round:"+round);
													  makeRequest = false;
													  dismiss();
												  } else  {
													  // In round 0 it closes the dialog and resets to the
													  // email step.
													  Log.i("btnCancel","else round:"+round);
													  dismiss();
													  setDeafaultView();

												  }
											  }

			 		});
	}
	private boolean serverRequest(String param,String url) {

		// Without a network the progress dialog is not shown and the method returns false.
		if (Webservices.isNetworkAvailable(context)) {
			showPd();
			Webservices.getData(PromoDialogActivity.this, url,""+param);
			Log.i("", "Webservice called");
			return true;
		}
		else {
			Log.e("", "Error");
			return false;
		}
	}

	void showPd(){
		// These guards prevent the progress dialog from being shown twice or cancelled when it is
		// already hidden.
		if(pd!=null&&!pd.isShowing()){
			pd.show();
		}
	}
	void hidePd(){
		if(pd!=null&&pd.isShowing()){
			pd.cancel();
		}
	}
	@Override
	public void onSuccessWebservice(JSONObject json, String url) {
		// The progress dialog is hidden before parsing, so it closes even if the JSON fails.
		hidePd();
		try {
			// status is read before branching, so a reply without it throws JSONException, which
			// is printed, and neither branch runs.
			boolean status=json.getBoolean("status");
			if (url.equalsIgnoreCase("http://coupons.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.urduactivity_book_free&emailAddress=")) {
				// A reply to a code request moves to code entry with the green heading; status is
				// not consulted here.
				setViewForPromoCode1(false);
			} else if (url.equalsIgnoreCase("http://coupons.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.urduactivity_book_free&emailAddress=")) {
				if(status){
					openConfirmationDialog(status);
					Globals.setIsPurchased(true,context);
					// Each letter is unlocked and the same list is saved under every game's key,
					// so all the letter grids show it unlocked.
					for (int i=0;i<arrLetterData.size();i++){
						arrLetterData.get(i).setLocked(false);
					}
					 Globals.setAlphaArray(context,arrLetterData,"alphaArray");
					Globals.setAlphaArray(context,arrLetterData,"alphaArrayRecognizePic");
					Globals.setAlphaArray(context,arrLetterData,"alphaArrayRecognizeAlpha");
					Globals.setAlphaArray(context,arrLetterData,"alphaArrayHelpAnimal");
					Globals.setAlphaArray(context,arrLetterData,"alphaArrayFindSameAlpha");
					// SelectLetter reads isAlreadyRedeem when it builds a default list, so lists
					// created later also start unlocked.
					Globals.savePreferences(context,"isAlreadyRedeem",true);
					Globals.savePreferences(context,"openPromo",false);
					makeRequest=false;
				}else {
					// A rejected code clears the field so the user can type it again.
					email.setText("");
					openConfirmationDialog(status);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * true hides the input and OK button, gives cancel the OK image and sets round 4; false
	 * returns to round 1 with a red heading and the resend image.
	 */
	private void openConfirmationDialog(boolean status) {
		if(status) {
			String strMsg=context.getResources().getString(R.string.codematched);
			dialogTvHeading.setText(strMsg);
			btnok.setVisibility(View.GONE);
			email.setVisibility(View.GONE);
			btncancel.setBackgroundResource(R.drawable.promo_ok);
			round = 4;
		}else {
			round =1;
			dialogTvHeading.setText("Promo code not matched, enter your correct Promo code again or reclaim.");
			dialogTvHeading.setTextColor(context.getResources().getColor(R.color.red));
			btnok.setVisibility(View.VISIBLE);
			btncancel.setBackgroundResource(R.drawable.promo_resend_code);
		}

	}

	@Override
	public void onFailureWebservice(boolean status) {
		// Used for both request types, so a failed email request also shows "Invalid Code".
		hidePd();
		Toast.makeText(context, "Invalid Code", Toast.LENGTH_SHORT).show();
	}

	public  boolean isEmpty(String arg) {
		// Nothing is trimmed, so "  " counts as non-empty; round 0 trims before calling, round 1
		// does not.
		if (arg == null || arg.length() <= 0)
			return true;

		return false;
	}

	public  boolean isEmpty(String arg, String msg) {
		// Same test as isEmpty(String), but it also shows msg as a centred toast when the input is
		// empty.
		if (arg == null || arg.length() <= 0) {
			Toast toast =Toast.makeText(context,msg,Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER,0,0);
			toast.show();
			return true;
		}
		return false;
	}
}
