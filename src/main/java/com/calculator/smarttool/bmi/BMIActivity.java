/*
 * Reads a weight and a height in centimetres, computes the body mass index and shows it with a
 * category sentence. The calculate click checks both fields and parses them, then converts height
 * to metres. The value then passes through computeBmi and getBmiCategory into the two result
 * views. Clear empties the inputs and results, and creation applies an asset font to most views.
 * Back presses feed the same static counter that AreaConverterActivity uses, which shows an
 * interstitial ad on every fourth press.
 */
package com.calculator.smarttool.bmi;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.ads.AdLoader2;
import app.common.tools.counter.BackPressCounter;

public class BMIActivity extends Activity
{
    public Button calculateButton;
    public EditText weightInput;
    public EditText heightInput;
    public TextView resultView;
    public TextView extraInfoView;

    public ImageView backButton;
    public TextView topNameView;
    public TextView weightLabelView;
    public TextView kgLabelView;
    public TextView heightTitleView;
    public TextView cmLabelView;
    public TextView calculateLabelView;
    public InterstitialAd mInterstitialAd;

    /**
     * Empties both inputs and both result texts. The public void (View) signature is the form
     * Android requires for a layout onClick handler.
     */
    public void Clear(View view)
    {
        weightInput.setText("");
        heightInput.setText("");
        resultView.setText("");
        extraInfoView.setText("");
    }

    /**
     * Weight divided by height squared, narrowed to float. Example: 70 and 1.75 give 70 / 3.0625,
     * about 22.857. A height of 0 gives Infinity, or NaN when weight is also 0, and neither case
     * throws.
     */
    public final float computeBmi(double weightKilograms, double heightMeters) {
        return (float) (weightKilograms / (heightMeters*heightMeters));
    }

    /**
     * Each bound is exclusive, so exactly 18.5 maps to the third message and exactly 30 maps to
     * the last. 22.857 falls in the third message. NaN fails every comparison and lands in the
     * last branch.
     */
    public final String getBmiCategory(float bmiValue) {
        if (bmiValue < 16) return "Severely underweight";
        else if (bmiValue < 18.5) return "lower or equal to 18.5 .This is considered being Underweight";
        else if (bmiValue < 25) return "somewhere between 18.5 and 24.9 .This is considered being Normal";
        else if (bmiValue < 30) return "somewhere between 25 and 29.9 .This is considered being Overweight";
        else return "higher or equal to 30 .This is considered being Obese";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_bmiactivity);

        // Loaded once here and set on each label, input and button below.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "simplefont.otf");

        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }

        // Starts the ad request at creation so an ad may be ready by the fourth back press.
        loadInterstitialAd();

        topNameView = findViewById(R.id.topname);
        topNameView.setTypeface(myTypeface);

        kgLabelView = findViewById(R.id.tvkg);
        kgLabelView.setTypeface(myTypeface);

        heightTitleView = findViewById(R.id.textView2);
        heightTitleView.setTypeface(myTypeface);

        cmLabelView = findViewById(R.id.tvcm);
        cmLabelView.setTypeface(myTypeface);

        weightLabelView = findViewById(R.id.textViewwei);
        weightLabelView.setTypeface(myTypeface);

        calculateLabelView = findViewById(R.id.button2);
        calculateLabelView.setTypeface(myTypeface);

        // Link all GUI pointers back to their Java objects
        // (Remember the corresponding .setContentView call above)

        backButton = findViewById(R.id.btnback);
        weightInput = (EditText) findViewById(R.id.Weight);
        weightInput.setTypeface(myTypeface);

        heightInput = (EditText) findViewById(R.id.Height);
        heightInput.setTypeface(myTypeface);

        calculateButton = (Button) findViewById(R.id.btncalculate);
        calculateButton.setTypeface(myTypeface);

        resultView = (TextView) findViewById(R.id.Result);
        resultView.setTypeface(myTypeface);

        extraInfoView = (TextView) findViewById(R.id.ExtraInfo);
        extraInfoView.setTypeface(myTypeface);


        // The on-screen back arrow goes through onBackPressed, so it counts toward the ad counter
        // just like the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Whenever the button is clicked, run the following method
        calculateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Here, we do calculations, etc. necessary to calculate / show results
                // Get the string data from the input TextEdit views
                String weightStr = weightInput.getText().toString();
                String heightStr = heightInput.getText().toString();

                // Checks weight before height, so only one error is shown at a time. Empty input
                // and a lone decimal point, which does not parse, are checked here.
                if (TextUtils.isEmpty(weightStr) || weightStr.equals(".")) {
                    weightInput.setError("Please enter your weight");
                    weightInput.requestFocus();
                } else if (TextUtils.isEmpty(heightStr) || heightStr.equals(".")) {
                    heightInput.setError("Please enter your height");
                    heightInput.requestFocus();
                } else {
                    float weight = Float.parseFloat(weightStr);
                    // Dividing by 100 treats the entered height as centimetres, so 175 becomes
                    // 1.75 metres.
                    float height = Float.parseFloat(heightStr) / 100;
                    // The float inputs are widened to double for computeBmi. The float result is
                    // printed with all of its digits, about 22.857 for 70 and 175.
                    float bmi = computeBmi(weight, height);
                    String bmiCategoryStr = getBmiCategory(bmi);
                    resultView.setText("Your BMI is " + bmi);
                    extraInfoView.setText(bmiCategoryStr);
                }
            }
        });
    }


    /**
     * Same setup as in the area converter: a new interstitial is requested at creation, with a
     * listener whose callbacks do nothing.
     */
    public void loadInterstitialAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }
    /**
     * Closes the screen, then increments the static counter shared with AreaConverterActivity. On
     * the fourth press it tries the loaded interstitial, then an available AdLoader2 ad, then an
     * AdLoader2 load, ignoring any exception. It resets the count to 0 either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        BackPressCounter.count++;
        if(BackPressCounter.count == 4){

            try {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {
                    if (AdLoader2.isAvailable()){
                        AdLoader2.show(getApplicationContext());
                    }
                    else {
                        new AdLoader2(getApplicationContext()).load();
                    }
                }

            }
            catch (Exception e){

            }

            BackPressCounter.count = 0;
        }
    }

}
