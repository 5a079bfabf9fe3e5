/*
 * Runs a drag-and-drop letter game and, when it is finished, an optional promo-code unlock flow.
 * onCreate pairs 36 letter images with their containers in a list and starts a handler loop that
 * pulses the next expected letter. Touching a letter starts a drag; the jar's drop listener
 * accepts it only if its tag equals the expected counter `check`, which then advances and moves
 * the pulse on. After the 36th correct drop, a completion dialog appears. That dialog can open a
 * dialog-based state machine (`round`) that requests and redeems a coupon through `Webservices`,
 * whose results come back in `onSuccessWebservice` or `onFailureWebservice`.
 */
package com.torlalin.urduactivity_book_free;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

import models.Alphabets;

import org.json.JSONException;
import org.json.JSONObject;

import belvotra.Globals;
import belvotra.OnTaskCompleted;
import belvotra.Webservices;

public class DropAlphabets extends BaseActivity implements OnTouchListener,
        OnClickListener, OnDragListener, OnTaskCompleted {

    /**
     * `btnok`, `btncross` and `btncancel` live in the promo dialog built in onCreate, not in the
     * activity layout, so they are only visible once that dialog is shown.
     */
    Button next, btncancel, btncross, btnok, btnPlay, btnmneu, btnrestart;
    Handler ahandler;
    RelativeLayout rljar;
    ImageView iv_temp;
    /**
     * Letter image ids in play order; index i is given tag i + 1 in addDatatoList, so the letter
     * at index 0 must be dropped first.
     */
    int[] images = {R.id.imgp1, R.id.imgp2, R.id.imgp3, R.id.imgp4, R.id.imgp5,
            R.id.imgp6, R.id.imgp7, R.id.imgp8, R.id.imgp9, R.id.imgp10,
            R.id.imgp11, R.id.imgp12, R.id.imgp13, R.id.imgp14, R.id.imgp15,
            R.id.imgp16, R.id.imgp17, R.id.imgp18, R.id.imgp19, R.id.imgp20,
            R.id.imgp21, R.id.imgp22, R.id.imgp23, R.id.imgp24, R.id.imgp25,
            R.id.imgp26, R.id.imgp27, R.id.imgp28, R.id.imgp29, R.id.imgp30,
            R.id.imgp31, R.id.imgp32, R.id.imgp33, R.id.imgp34, R.id.imgp35,
            R.id.imgp36};
    /**
     * Container ids parallel to `images`; both arrays must keep the same length and order because
     * addDatatoList pairs them by index.
     */
    int[] rl = {R.id.rlp1, R.id.rlp2, R.id.rlp3, R.id.rlp4, R.id.rlp5,
            R.id.rlp6, R.id.rlp7, R.id.rlp8, R.id.rlp9, R.id.rlp10,
            R.id.rlp11, R.id.rlp12, R.id.rlp13, R.id.rlp14, R.id.rlp15,
            R.id.rlp16, R.id.rlp17, R.id.rlp18, R.id.rlp19, R.id.rlp20,
            R.id.rlp21, R.id.rlp22, R.id.rlp23, R.id.rlp24, R.id.rlp25,
            R.id.rlp26, R.id.rlp27, R.id.rlp28, R.id.rlp29, R.id.rlp30,
            R.id.rlp31, R.id.rlp32, R.id.rlp33, R.id.rlp34, R.id.rlp35,
            R.id.rlp36};
    /**
     * Filled once in onCreate with 36 entries; zoomAlphabet indexes it with `check - 1`.
     */
    ArrayList<Alphabets> alphabets = new ArrayList<Alphabets>();
    /**
     * Tag of the letter currently being dragged, copied from the touched view in onTouch and
     * compared with `check` on drop.
     */
    private int tag = 1;
    private String TAG = "DropAlphabets";
    /**
     * One-based number of the next letter that is accepted; it starts at 1 and reaches 37 once all
     * 36 letters are dropped.
     */
    int check = 1;
    /**
     * `isShow` mirrors the "openPromo" preference. `makeRequest` must be true for the completion
     * dialog to open the promo dialog; it is cleared on entering code entry or after a successful
     * redeem, and set again when the dialog is closed before confirmation.
     */
    boolean isShow, makeRequest = true;
    Context context;
    // 0: email entry, 1: promo code entry, 4: code confirmed
    int round = 0;
    String appname, emailValue;
    /**
     * Promo-code dialog reused across openings; openGetPromoDialog only swaps its texts and
     * listeners, so the view state left by the previous round persists.
     */
    Dialog dialog;
    TextView tvSkip, dialogTvHeading;
    EditText email;

    ProgressDialog pd;
    /**
     * Each run shrinks and regrows the `next` arrow over 2000 ms and reposts itself after 2000 ms,
     * so the pulses run back to back; onStop removes it.
     */
    Runnable StatusChecker = new Runnable() {


        @Override
        public void run() {
            zoomArrow();
            ahandler.postDelayed(StatusChecker, 2000);
        }
    };
    /**
     * Self-reposting loop that pulses the letter at index `check - 1` every 2000 ms; it keeps
     * reposting even when zoomAlphabet returns early, until onDestroy removes it.
     */
    Runnable zoomAlphabetR = new Runnable() {


        @Override
        public void run() {
            zoomAlphabet(check - 1);
            ahandler.postDelayed(zoomAlphabetR, 2000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_alphabets);
        context = this;

        // The progress dialog is shown by serverRequest and hidden by both webservice callbacks.
        pd = new ProgressDialog(context);
        pd.setMessage("Please wait...!");
        // Builds the promo dialog up front so that its child views can be bound to fields here and
        // reconfigured later without inflating again.
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.get_promocode);
        email = (EditText) dialog.findViewById(R.id.txtEmail);
        btnok = (Button) dialog.findViewById(R.id.btnok);
        btncross = (Button) dialog.findViewById(R.id.btnCross);
        dialogTvHeading = (TextView) dialog.findViewById(R.id.tvHeading);
        btncancel = (Button) dialog.findViewById(R.id.btncancel);
        appname = getResources().getString(R.string.app_name);
        tvSkip = (TextView) dialog.findViewById(R.id.tvSkip);

        btnPlay = (Button) findViewById(R.id.play);
        btnrestart = (Button) findViewById(R.id.btnreset);
        btnmneu = (Button) findViewById(R.id.btnmenu);
        next = (Button) findViewById(R.id.nextAct);
        next.setOnClickListener(null);
        rljar = (RelativeLayout) findViewById(R.id.rljar);
        // The jar's tag starts equal to `check` (1), but onDrag compares the dragged letter's tag
        // with `check` and never reads this tag.
        rljar.setTag(check);
        rljar.setOnDragListener(this);
        ahandler = new Handler();
        btnPlay.setOnClickListener(this);
        btnmneu.setOnClickListener(this);
        btnrestart.setOnClickListener(this);
        next.setVisibility(View.INVISIBLE);
        next.setOnClickListener(null);
        zoomPot();

        if (Globals.isMute == false) {
            playSound(120);
        }
        // Must run before zoomAlphabetR.run(); with an empty list, zoomAlphabet returns early and
        // the first pulse would wait 2000 ms.
        addDatatoList();

        // Calling run directly pulses the first letter at once; each run then schedules the next
        // one on `ahandler`.
        zoomAlphabetR.run();

        showAd();
        createFullAdd();
    }

    /**
     * Wraps each image/container pair in an Alphabets entry, tags both with the one-based position
     * and makes the image draggable through onTouch.
     */
    private void addDatatoList() {

        for (int i = 0; i < images.length; i++) {

            Alphabets alphabets = new Alphabets();
            alphabets.ivAlpha = (ImageView) findViewById(images[i]);
            // The tag is the letter's order number; onTouch reads it back as an Integer, so it
            // must stay an Integer.
            alphabets.ivAlpha.setTag(i + 1);
            alphabets.rlAlpha = (RelativeLayout) findViewById(rl[i]);
            alphabets.rlAlpha.setTag(i + 1);
            alphabets.ivAlpha.setOnTouchListener(this);
            this.alphabets.add(alphabets);
        }


    }

    /**
     * Plays a 1000 ms shrink of the `next` button to half size, followed by a 1000 ms regrow
     * started from the end listener, which together fill the 2000 ms StatusChecker period.
     */
    public void zoomArrow() {
        final AnimatorSet s1 = new AnimatorSet();

        s1.playTogether(ObjectAnimator.ofFloat(next, "scaleX",
                        1.0f, 0.5f),
                ObjectAnimator.ofFloat(next, "scaleY",
                        1.0f, 0.5f));

        s1.setDuration(1000).start();

        s1.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                AnimatorSet s2 = new AnimatorSet();
                s2.playTogether(ObjectAnimator.ofFloat(next, "scaleX",
                                0.5f, 1.0f),
                        ObjectAnimator.ofFloat(next, "scaleY",
                                0.5f, 1.0f));
                s2.setDuration(1000).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    /**
     * Plays a single shrink-and-regrow pulse of the jar, once from onCreate; it uses the same
     * two-stage pattern as zoomArrow.
     */
    public void zoomPot() {
        final AnimatorSet s1 = new AnimatorSet();

        s1.playTogether(ObjectAnimator.ofFloat(rljar, "scaleX", 1.0f,
                        0.5f),
                ObjectAnimator.ofFloat(rljar, "scaleY", 1.0f,
                        0.5f));

        s1.setDuration(1000).start();

        s1.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                AnimatorSet s2 = new AnimatorSet();
                s2.playTogether(ObjectAnimator.ofFloat(rljar, "scaleX",
                                0.5f, 1.0f),
                        ObjectAnimator.ofFloat(rljar, "scaleY",
                                0.5f, 1.0f));
                s2.setDuration(1000).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    /**
     * Pulses the letter at the zero-based index `checkR` down to 75% and back over 2000 ms,
     * matching the zoomAlphabetR period; for example, check 3 gives index 2, the letter tagged 3.
     */
    public void zoomAlphabet(int checkR) {

        // After the last letter, check is 37 and the index is 36, which equals the list size; this
        // returns so that get() is not called out of range.
        if (checkR >= alphabets.size()) {
            return;
        }
        final AnimatorSet s1 = new AnimatorSet();
        // Captured as final so the regrow in onAnimationEnd targets this same letter even if
        // `check` advances during the first half.
        final ImageView zoomimage = alphabets.get(checkR).ivAlpha;

        s1.playTogether(
                ObjectAnimator.ofFloat(zoomimage, "scaleX", 1.0f, 0.75f),
                ObjectAnimator.ofFloat(zoomimage, "scaleY", 1.0f, 0.75f));

        s1.setDuration(1000).start();

        s1.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                AnimatorSet s2 = new AnimatorSet();
                s2.playTogether(
                        ObjectAnimator.ofFloat(zoomimage, "scaleX",
                                0.75f, 1.0f),
                        ObjectAnimator.ofFloat(zoomimage, "scaleY",
                                0.75f, 1.0f));
                s2.setDuration(1000).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    /**
     * Registered only on the jar. A drop whose `tag` matches `check` removes the letter from its
     * container, shows stars when not muted, advances `check` and restarts the pulse; any other
     * drop leaves the letter in place. Returning true for every event keeps the jar receiving the
     * rest of the drag, including ACTION_DRAG_ENDED.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:
                Log.i(TAG + "onDrag", "ACTION_DROP");
                // The dragged view, passed as local state by onTouch's startDrag call.
                View view = (View) event.getLocalState();
                // Enforces the order: with letters 1 to 3 already dropped, `check` is 4, so
                // dropping the letter tagged 5 takes the else branch.
                if (tag == check) {
                    if (!Globals.isMute) {
                        RelativeLayout container = (RelativeLayout) v;
                        // Five stars in a zigzag: even i (0, 2, 4) get a top margin of one star
                        // size, and the left margins step 0, size, ..., 4·size; each one fades to
                        // transparent over 1200 ms.
                        for (int i = 0; i < 5; i++) {
                            ImageView img = new ImageView(this);
                            img.setImageResource(R.drawable.shining_star);
                            int size = (int) getResources().getDimension(
                                    R.dimen.starsize);
                            LayoutParams paramsMain = new LayoutParams(
                                    size, size);
                            if (i % 2 == 0) {
                                paramsMain.topMargin = size;
                            }
                            paramsMain.leftMargin = size * i;
                            container.addView(img, paramsMain);
                            ObjectAnimator fadeOut = ObjectAnimator
                                    .ofFloat(img, "alpha", 1.0f, 0.0f,
                                            0.0f).setDuration(1200);
                            fadeOut.start();
                        }
                        playSound(701);
                    }

                    // Detaching the letter from its container means the later visibility changes
                    // to `iv_temp` no longer show it.
                    ViewGroup vg = (ViewGroup) (view.getParent());
                    vg.removeView(view);
                    Log.i(TAG + "onDrag", "iv_temp INVISIBLE");
                    iv_temp.setVisibility(View.INVISIBLE);
                    // Must come before the restart below so that the pulse moves to the next
                    // letter.
                    check++;

                    // Removing the pending post before run() keeps a single pulse chain; otherwise
                    // the old and new chains would both repost every 2000 ms.
                    ahandler.removeCallbacks(zoomAlphabetR);
                    zoomAlphabetR.run();
                } else {
                    // A wrong letter is hidden again a few lines below, then made visible by
                    // ACTION_DRAG_ENDED, so it returns to its slot.
                    iv_temp.setVisibility(View.VISIBLE);
                    if (Globals.isMute == false) {
                        playSound(60);
                    }

                }
                // all 36 alphabets have been dropped
                if (check == 37) {
                    if (Globals.isMute == false) {
                        playSound(80);
                    }
                    openDialog();
                }
                // Runs for both branches; the letter reappears, if still attached, only through
                // ACTION_DRAG_ENDED.
                iv_temp.setVisibility(View.INVISIBLE);
                break;
            // Delivered after every drag, including drops outside the jar, so a letter hidden in
            // onTouch is shown again unless it was removed.
            case DragEvent.ACTION_DRAG_ENDED:
                iv_temp.setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }


    /**
     * On ACTION_DOWN, starts a drag whose local state is the touched view, records its tag for the
     * drop check, hides it so that only the shadow shows, and keeps it in `iv_temp` for onDrag to
     * restore or hide.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Plain text ClipData with an empty label and text
            ClipData dragData = ClipData.newPlainText("", "");

            // Instantiates the drag shadow builder.
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);

            // Starts the drag
            view.startDrag(dragData, // the data to be dragged
                    shadow, // the drag shadow builder
                    view, // local state: the dragged view
                    0 // flags
            );

            // The tag is the Integer set in addDatatoList; unboxing fails if a view without a tag
            // were given this listener.
            tag = (Integer) view.getTag();

            // Hidden during the drag; ACTION_DRAG_ENDED in onDrag is what makes it visible again.
            view.setVisibility(View.INVISIBLE);
            iv_temp = (ImageView) view;

            return true;
        } else {
            return false;
        }
    }


    /**
     * Dispatches by view id; `nextAct` is reached only if a listener is attached to `next`, since
     * onCreate sets its listener to null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnmenu:
                finish();
                break;

            // Launches DropAlphabets again through intentCallNext to start the round over.
            case R.id.btnreset:
                intentCallNext(DropAlphabets.this, DropAlphabets.class);
                break;
            case R.id.nextAct:
                intentCallNextActivity(DropAlphabets.this,
                        RecognizeAlpha_Activity.class);
                break;
            // Toggles the shared mute flag. Muting pauses this activity's player; unmuting does
            // not restart it, which happens only on the next onResume.
            case R.id.sound:
                if (Globals.isMute == false) {
                    Globals.isMute = true;
                    if (mediaplayer != null) {
                        if (mediaplayer.isPlaying()) {
                            mediaplayer.pause();
                        }
                    }
                } else {
                    Globals.isMute = false;
                }

                break;
            case R.id.play:
                if (Globals.isMute == false) {
                    playSound(120);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Starts the target, finishes this activity and then applies the slide transition, which
     * therefore covers this exit.
     */
    @Override
    public void intentCallHome(Context con, Class<?> subClass) {
        Intent intent = new Intent(con, subClass);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Completion dialog shown after the 36th drop. Next proceeds directly if purchase is recorded;
     * otherwise it opens the promo dialog only when the "openPromo" preference is true and
     * `makeRequest` is still set. Replay restarts this activity.
     */
    private void openDialog() {

        // This local `dialog` shadows the promo-dialog field, so `dialog` inside these listeners
        // means the completion dialog.
        final Dialog dialog = new Dialog(DropAlphabets.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        Button btnNext = (Button) dialog.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Globals.getIsPurchased(DropAlphabets.this)) {
                    intentCallNextActivity(DropAlphabets.this,
                            RecognizeAlpha_Activity.class);
                    dialog.dismiss();

                } else {

                    // The preference defaults to false, so the promo dialog stays closed unless it
                    // has been set elsewhere.
                    boolean openPromo = getBolean("openPromo", false, context);
                    isShow = openPromo;

                    if (isShow && makeRequest) {
                        openGetPromoDialog();
                    }

                }

            }
        });
        Button btnReplay = (Button) dialog.findViewById(R.id.btnReplay);
        btnReplay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                intentCallNext(DropAlphabets.this, DropAlphabets.class);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Switches the promo dialog to code entry (round 1). `isNoPressed` is true when the user skips
     * the email step, giving a white heading, and false after a coupon request, giving a green
     * one; it also clears `makeRequest` so the completion dialog will not reopen the promo dialog.
     */
    void setViewForPromoCode1(boolean isNoPressed) {

        round = 1;
        dialogTvHeading.setText(getString(R.string.enter_code));
        if (isNoPressed == false) {
            dialogTvHeading.setTextColor(getResources().getColor(R.color.green));

        } else {
            dialogTvHeading.setTextColor(getResources().getColor(R.color.white));
        }
        tvSkip.setVisibility(View.GONE);
        email.setText("");
        email.setHint("Enter Promo Code to Unlock");
        btnok.setBackgroundResource(R.drawable.promo_verify);
        btncancel.setBackgroundResource(R.drawable.promo_resend_code);

        if (makeRequest) {
            makeRequest = false;
        }
    }

    /**
     * Resets the promo dialog to email entry (round 0), restoring the texts, the skip link and the
     * button images changed by the other rounds.
     */
    void setDeafaultView() {
        round = 0;
        dialogTvHeading.setTextColor(getResources().getColor(R.color.white));
        dialogTvHeading.setText("Enter your valid email address to receive your promo code via email.");
        email.setText("");
        email.setHint("Enter Email");
        tvSkip.setVisibility(TextView.VISIBLE);
        btnok.setBackgroundResource(R.drawable.promo_submit);
        btncancel.setBackgroundResource(R.drawable.promo_cancel);

    }

    /**
     * Resets the promo dialog to email entry and binds its buttons to a `round` state machine: 0
     * asks for an email and requests a coupon, 1 redeems a code or resends it, and 4 is the
     * confirmed state in which the buttons only close the dialog.
     */
    private void openGetPromoDialog() {

        setDeafaultView();
        tvSkip.setVisibility(TextView.VISIBLE);

        tvSkip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setViewForPromoCode1(true);

            }
        });
        btnok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // In round 0 a valid email is saved under "email" first, because round 1 and the
                // resend button read it back from preferences instead of from the field, which by
                // then holds the code.
                if (round == 0) {
                    emailValue = email.getText().toString();

                    if (!isEmpty(emailValue)) {

                        if (Globals.isEmailValid(emailValue)) {
                            setString("email", emailValue, context);
                            String url = "http://apps.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.urduactivity_book_free&emailAddress=";
                            serverRequest(emailValue, url);
                        } else {
                            Toast.makeText(context, "Enter Valid Email.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast toast = Toast.makeText(context,
                                "Enter Email address", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else if (round == 1) {
                    // The field now contains the promo code, so the email comes from preferences;
                    // it is null if the user skipped straight to code entry without ever
                    // submitting one.
                    emailValue = getString("email", null, context);
                    String promeValue = email.getText().toString();
                    if (!isEmpty(promeValue)) {
                        String url = "http://apps.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.urduactivity_book_free&emailAddress=";
                        // The coupon is appended to the email as an extra query-style parameter
                        // and sent as the single value argument.
                        serverRequest(emailValue + "&coupon=" + promeValue, url);
                    } else {
                        Toast toast = Toast.makeText(context, "Enter Prommo code", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

            }
        });
        // Closing after confirmation (round 4) keeps `makeRequest` false so the flow stays closed;
        // closing earlier re-enables it and resets to email entry, so the next opening starts
        // over.
        btncross.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (round == 4) {
                    makeRequest = false;
                } else {
                    makeRequest = true;
                    setDeafaultView();
                }
                dialog.dismiss();
            }
        });
        // The label changes with `round`: in round 1 it resends the coupon to the saved email, in
        // round 4 it acts as OK and closes, and in round 0 it cancels and resets.
        btncancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (round == 1) {
                    makeRequest = true;
                    String email = getString("email", null, context);
                    // Without a saved email the resend does nothing.
                    if (email != null) {
                        String url = "http://apps.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.urduactivity_book_free&emailAddress=";
                        serverRequest(email, url);
                    }
                } else if (round == 4) {
                    Log.i("btnCancel", "if round:" + round);
                    makeRequest = false;
                    dialog.dismiss();
                } else {
                    Log.i("btnCancel", "else round:" + round);
                    dialog.dismiss();
                    setDeafaultView();
                }
            }
        });
        // The show is guarded because the activity's window may no longer be valid when the
        // completion dialog's button is pressed.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog and starts the request only when a network is available; otherwise
     * it logs and returns false, and the only visible sign is that no progress dialog appears.
     * Callers ignore the result.
     */
    private boolean serverRequest(String emailValue, String selectedApi) {
        if (Webservices.isNetworkAvailable(DropAlphabets.this)) {
            showPd();
            Webservices.getData(DropAlphabets.this, selectedApi, "" + emailValue);
            Log.i("", "Webservice called");
            return true;

        } else {
            Log.e("", "Error");
            return false;
        }
    }

    /**
     * Guarded so that repeated requests do not show the progress dialog twice.
     */
    void showPd() {
        if (pd != null) {
            if (!pd.isShowing()) {
                pd.show();
            }
        }
    }

    void hidePd() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.cancel();
            }
        }
    }

    /**
     * Routes by comparing `selectedApi` with the same two URL literals used in the requests, so
     * they must stay identical. Any response to a coupon request moves to code entry regardless of
     * `status`. A redeem sets the purchase and preference flags only when `status` is true;
     * otherwise it clears the field and shows the mismatch message.
     */
    @Override
    public void onSuccessWebservice(JSONObject response, String selectedApi) {
        hidePd();
        try {
            // Throws JSONException when "status" is missing, which skips the routing below; the
            // progress dialog has already been hidden.
            boolean status = response.getBoolean("status");

            if (selectedApi.equalsIgnoreCase("http://apps.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.urduactivity_book_free&emailAddress=")) {
                setViewForPromoCode1(false);
            } else if (selectedApi.equalsIgnoreCase("http://apps.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.urduactivity_book_free&emailAddress=")) {
                if (status == true) {
                    openConfirmationDialog(status);
                    Globals.setIsPurchased(true, context);
                    setBolean("isAlreadyRedeem", true, context);
                    setBolean("openPromo", false, context);
                    makeRequest = false;

                } else {

                    // Clears the wrong code before the mismatch message so the user can type
                    // again.
                    email.setText("");
                    openConfirmationDialog(status);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Success switches to round 4, hiding the input and OK button and reusing the cancel button as
     * OK; failure returns to round 1 with a red message and the resend image.
     */
    private void openConfirmationDialog(boolean isConfirmed) {
        if (isConfirmed) {
            String successMessage = getResources().getString(
                    R.string.codematched);
            dialogTvHeading.setText(successMessage);

            btnok.setVisibility(TextView.GONE);
            email.setVisibility(TextView.GONE);
            btncancel.setBackgroundResource(R.drawable.promo_ok);
            round = 4;
        } else {
            round = 1;
            dialogTvHeading
                    .setText("Promo code not matched, enter your correct Promo code again or reclaim.");
            dialogTvHeading.setTextColor(getResources().getColor(R.color.red));
            btnok.setVisibility(TextView.VISIBLE);
            btncancel.setBackgroundResource(R.drawable.promo_resend_code);
        }
    }

    /**
     * Hides the progress dialog whatever failed; the toast text is the same for both request
     * types.
     */
    @Override
    public void onFailureWebservice(boolean flag) {
        Log.e("Drop Alphabets", "onFailureWebservice");
        hidePd();
        Toast.makeText(this, "Invalid Code", Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns true and shows `msg` centered when the string is null or has no characters, for
     * example "" gives true and "a" gives false.
     */
    public boolean isEmpty(String tv, String msg) {
        if (tv == null || tv.length() <= 0) {
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return true;
        }
        return false;
    }

    /**
     * When an interstitial has loaded, finishing waits for onAdClosed so the ad is dismissed
     * before the slide transition; otherwise it finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                }
            });
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);
        }
    }

    /**
     * Restarts the shared background music only when music is enabled, and this activity's own
     * player only when not muted, mirroring what onPause paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Globals.mediaPlayer != null) {
            if (!Globals.mediaPlayer.isPlaying() && Globals.isMusic) {
                Globals.mediaPlayer.start();
            }
        }
        if (mediaplayer != null) {
            if (!mediaplayer.isPlaying() && !Globals.isMute) {
                mediaplayer.start();
            }
        }

    }

    /**
     * Pauses both players so sound stops while the activity is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Globals.mediaPlayer != null) {
            if (Globals.mediaPlayer.isPlaying()) {
                Globals.mediaPlayer.pause();
            }
        }
        if (mediaplayer != null) {
            if (mediaplayer.isPlaying()) {
                mediaplayer.pause();
            }
        }

    }

    /**
     * Removes StatusChecker's pending posts so the arrow loop does not keep running after the
     * activity stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        ahandler.removeCallbacks(StatusChecker);
        System.gc();
    }

    /**
     * Removes the letter-pulse loop, which would otherwise keep reposting itself and animating
     * views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ahandler.removeCallbacks(zoomAlphabetR);
    }

}
