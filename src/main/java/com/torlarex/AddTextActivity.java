/*
 * Lets the user compose a message and pick its text color, background color and font, showing the
 * result live in a preview view before returning the text to the caller. onCreate reads the
 * starting text and colors from the launching intent, then initView wires the views, restoring
 * font and colors from default SharedPreferences when the intent supplied none. The two color
 * pickers and the font dialog each write their choice to preferences under the PRE_ keys and apply
 * it to the preview and to a matching swatch or font button. Confirming through the add menu item
 * returns only the message text as the activity result. A banner ad is loaded last.
 */
package com.torlarex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AddTextActivity extends AppCompatActivity {
    /**
     * The preview text, the two swatches that show the current colors as their backgrounds, and
     * the font button that is drawn in the current typeface.
     */
    TextView txt_viewText,txt_textColor,txt_backgroundColor,txt_fonts;
    String fontName = "";
    EditText edt_message;
 /**
  * Current text and background colors as ARGB ints. -1 means no color came from the intent and
  * none has been picked yet, and the dialogs fill them from preferences on first open. Because -1
  * is also 0xFFFFFFFF, opaque white, a white value passes the same checks as the unset state.
  */
 private int txtColorString=-1,txtBackGroundColorString=-1;
    SharedPreferences prefs;
    /**
     * Starting message; stays empty unless the launching intent has extras.
     */
    private String addText="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        // Must be assigned before initView, which reads the font and color keys from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setTitle("Add Message");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_theme));
        // Only when the intent has extras do these three values change. A missing color key then
        // defaults to the white resource color rather than to -1, so the preference fallbacks in
        // initView are skipped.
        if(getIntent().getExtras()!=null)
        {
            addText=getIntent().getStringExtra("addText");
            txtColorString=getIntent().getIntExtra("txtColorString",getResources().getColor(R.color.white));
            txtBackGroundColorString=getIntent().getIntExtra("txtBackGroundColorString",getResources().getColor(R.color.white));

        }
        // Runs after the extras are read so the preview and editor start with the passed text and
        // colors.
        initView();
        initAds();
    }



    /**
     * Binds the views, restores font and colors, and attaches the click handlers and the text
     * watcher. The color blocks give the intent values priority over preferences, and preferences
     * priority over the defaults.
     */
    private void initView() {
        txt_viewText =findViewById(R.id.txt_viewText);
        edt_message =findViewById(R.id.edt_message);
        txt_textColor =findViewById(R.id.txt_textColor);
        txt_backgroundColor =findViewById(R.id.txt_backgroundColor);
        txt_fonts =findViewById(R.id.txt_font);

        // Preview and editor start from the same text, and the watcher below keeps them in step
        // afterwards.
        txt_viewText.setText(addText);
        edt_message.setText(addText);
        // Anton is the default typeface when no font has been saved yet.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Anton-Regular.ttf");

       txt_fonts.setTypeface(typeface);
        // An empty string means no font was ever picked. Otherwise the stored value is an asset
        // path exactly as written by the font dialog's handlers.
        if(prefs.getString("PRE_TEXTFONT","").equalsIgnoreCase(""))
        {
            txt_viewText.setTypeface(typeface);
            txt_fonts.setTypeface(typeface);
        }
        else
        {
            // the saved preference holds the asset path of the chosen font
            Typeface typefacePREF = Typeface.createFromAsset(getAssets(),prefs.getString("PRE_TEXTFONT",""));
            txt_viewText.setTypeface(typefacePREF);
            txt_fonts.setTypeface(typefacePREF);
        }

        txt_fonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSelectFont();
            }
        });

        txt_textColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_color();
            }
        });
        txt_backgroundColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_colorBackGround();
            }
        });


        try{
        // Text color precedence: the intent or picked value, then the saved PRE_TEXTCOLOR, then
        // white. The swatch's background always mirrors the preview's text color.
        if(txtColorString == -1) {
            // Reading with a -1 default means a stored -1 is treated the same as a missing key.
            if (prefs.getInt("PRE_TEXTCOLOR", -1) != -1) {
                txt_viewText.setTextColor(prefs.getInt("PRE_TEXTCOLOR", getResources().getColor(R.color.white)));
                txt_textColor.setBackgroundColor(prefs.getInt("PRE_TEXTCOLOR", getResources().getColor(R.color.white)));
            } else {
                txt_viewText.setTextColor(getResources().getColor(R.color.white));
                txt_textColor.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
        else {
            txt_viewText.setTextColor(txtColorString);
            txt_textColor.setBackgroundColor(txtColorString);
        }


    }catch (Exception e){
        e.printStackTrace();
    }

        try {
            // Background precedence: the intent value, then the saved PRE_BACKGROUNDCOLOR, then
            // transparent for the preview with a white swatch.
            if (txtBackGroundColorString == -1) {
                // This check uses contains, so any stored value counts as saved, including -1. The
                // picker seeding in dialog_colorBackGround tests for -1 instead.
                if (prefs.contains("PRE_BACKGROUNDCOLOR")) {
                    txt_viewText.setBackgroundColor(prefs.getInt("PRE_BACKGROUNDCOLOR", getResources().getColor(android.R.color.transparent)));
                    // android.R.color.transparent is 0x00000000. When that is the stored
                    // background, the preview uses it but the swatch is painted white instead.
                    if (prefs.getInt("PRE_BACKGROUNDCOLOR", getResources().getColor(R.color.white)) == getResources().getColor(android.R.color.transparent)) {
                        txt_backgroundColor.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        txt_backgroundColor.setBackgroundColor(prefs.getInt("PRE_BACKGROUNDCOLOR", getResources().getColor(R.color.white)));
                    }
                } else {
                    txt_viewText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    txt_backgroundColor.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
            else
            {
                txt_viewText.setBackgroundColor(txtBackGroundColorString);
                txt_backgroundColor.setBackgroundColor(txtBackGroundColorString);
            }



        }catch(Exception e){
            e.printStackTrace();
        }


        // Each edit is copied into the preview at once. The font dialog later reads its sample
        // text from the preview, not from the editor.
        edt_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                txt_viewText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Opens the text color wheel, starting from the current color, and applies the choice only
     * when ok is pressed.
     */
    private void dialog_color() {
         try{
        // Seeds the field only while it is still unset, so a color from the intent or an earlier
        // pick is kept as the wheel's start.
        if(txtColorString == -1) {
            if (prefs.getInt("PRE_TEXTCOLOR", -1) != -1) {
                txtColorString = prefs.getInt("PRE_TEXTCOLOR", getResources().getColor(R.color.white));
            } else {
                txtColorString =getResources().getColor(R.color.white);
            }
        }


    }catch (Exception e){
        e.printStackTrace();
    }

        // The selection listener is empty, so moving around the wheel changes nothing. Only the ok
        // button applies a color.
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(txtColorString)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // commit writes synchronously. The saved color is what initView restores
                        // the next time the screen opens without an intent color.
                        prefs.edit().putInt("PRE_TEXTCOLOR",selectedColor).commit();
                        txtColorString = selectedColor;
                        txt_viewText.setTextColor(selectedColor);
                        txt_textColor.setBackgroundColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }
    /**
     * Same flow as dialog_color for the background, except that a transparent start color is
     * swapped for white.
     */
    private void dialog_colorBackGround() {

        try{
        if(txtBackGroundColorString == -1) {
            if (prefs.getInt("PRE_BACKGROUNDCOLOR", -1) != -1) {
                txtBackGroundColorString = prefs.getInt("PRE_BACKGROUNDCOLOR", getResources().getColor(R.color.white));
                // For example, a stored 0x00000000 makes the wheel start at white instead of at a
                // fully transparent color.
                if(txtBackGroundColorString == getResources().getColor(android.R.color.transparent)) {
                    txtBackGroundColorString = getResources().getColor(R.color.white);
                }
            } else {
                txtBackGroundColorString =getResources().getColor(R.color.white);
            }
        }


    }catch (Exception e){
        e.printStackTrace();
    }


        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(txtBackGroundColorString)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Saved before the preview changes, so initView on a later launch restores
                        // the same background.
                        prefs.edit().putInt("PRE_BACKGROUNDCOLOR",selectedColor).commit();
                        txtBackGroundColorString = selectedColor;

                        txt_viewText.setBackgroundColor(selectedColor);
                        txt_backgroundColor.setBackgroundColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build()
                .show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_text, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       // Only the add action is handled here. Every other item id falls through to the superclass.
       switch (item.getItemId())
       {
            case R.id.action_add:
            {
               addTextView();
                return true;
            }

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Ends the screen with RESULT_OK only when the message is non-empty; otherwise it shows a
     * toast and stays open. The check does not trim, so a message of spaces passes here, while the
     * font dialog treats it as blank.
     */
    private void addTextView() {
        if(edt_message.getText().toString().isEmpty()){
            Toast.makeText(this,"Please type message",Toast.LENGTH_SHORT).show();
        }else{
            Intent intent=new Intent();
            // The result carries only the text under "AddText_text". Color and font choices live
            // in preferences, not in the intent.
            intent.putExtra("AddText_text",edt_message.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    /**
     * Builds a dialog of fifteen font samples, each drawn in its own typeface. Tapping one saves
     * its asset path, applies it to the preview and the font button, and closes the dialog.
     */
    void dialogSelectFont(){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_font);
        dialog.setTitle("Pick up font");
        TextView antonRegular = dialog.findViewById(R.id.antonRegular);
        TextView bellefair = dialog.findViewById(R.id.bellefair);
        TextView cookie = dialog.findViewById(R.id.cookie);
        TextView dancingScript = dialog.findViewById(R.id.dancingScript);
        TextView greateVibes = dialog.findViewById(R.id.greateVibes);
        TextView indieFlower = dialog.findViewById(R.id.indieFlower);
        TextView lobsterRegular = dialog.findViewById(R.id.lobsterRegular);
        TextView openSansCondensed = dialog.findViewById(R.id.openSansCondensed);
        TextView oswald = dialog.findViewById(R.id.oswald);
        TextView pacifico = dialog.findViewById(R.id.pacifico);
        TextView poiretOne = dialog.findViewById(R.id.poiretOne);
        TextView roboto = dialog.findViewById(R.id.roboto);
        TextView sacramento = dialog.findViewById(R.id.sacramento);
        TextView slabo = dialog.findViewById(R.id.slabo);
        TextView yellowtail = dialog.findViewById(R.id.yellowtail);


        // These asset paths must match the strings saved by the click handlers below, because
        // initView reloads the saved path with createFromAsset.
        Typeface typeface_antonRegular = Typeface.createFromAsset(getAssets(), "fonts/Anton-Regular.ttf");
        Typeface typeface_bellefair = Typeface.createFromAsset(getAssets(), "fonts/Bellefair-Regular.ttf");
        Typeface typeface_cookie = Typeface.createFromAsset(getAssets(), "fonts/Cookie-Regular.ttf");
        Typeface typeface_dancingScript = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.ttf");
        Typeface typeface_greateVibes = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.ttf");
        Typeface typeface_indieFlower = Typeface.createFromAsset(getAssets(), "fonts/IndieFlower.ttf");
        Typeface typeface_lobsterRegular = Typeface.createFromAsset(getAssets(), "fonts/Lobster-Regular.ttf");
        Typeface typeface_openSansCondensed = Typeface.createFromAsset(getAssets(), "fonts/OpenSansCondensed-LightItalic.ttf");
        Typeface typeface_oswald = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf");
        Typeface typeface_pacifico = Typeface.createFromAsset(getAssets(), "fonts/Pacifico-Regular.ttf");
        Typeface typeface_poiretOne = Typeface.createFromAsset(getAssets(), "fonts/PoiretOne-Regular.ttf");
        Typeface typeface_roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface typeface_sacramento = Typeface.createFromAsset(getAssets(), "fonts/Sacramento-Regular.ttf");
        Typeface typeface_slabo = Typeface.createFromAsset(getAssets(), "fonts/Slabo27px-Regular.ttf");
        Typeface typeface_yellowtail = Typeface.createFromAsset(getAssets(), "fonts/Yellowtail-Regular.ttf");


        antonRegular.setTypeface(typeface_antonRegular);
        bellefair.setTypeface(typeface_bellefair);
        cookie.setTypeface(typeface_cookie);
        dancingScript.setTypeface(typeface_dancingScript);
        greateVibes.setTypeface(typeface_greateVibes);
        indieFlower.setTypeface(typeface_indieFlower);
        lobsterRegular.setTypeface(typeface_lobsterRegular);
        openSansCondensed.setTypeface(typeface_openSansCondensed);
        oswald.setTypeface(typeface_oswald);
        pacifico.setTypeface(typeface_pacifico);
        poiretOne.setTypeface(typeface_poiretOne);
        roboto.setTypeface(typeface_roboto);
        sacramento.setTypeface(typeface_sacramento);
        slabo.setTypeface(typeface_slabo);
        yellowtail.setTypeface(typeface_yellowtail);


        // A message that is empty after trimming, for example "   ", is replaced by a fixed sample
        // string so every option shows visible glyphs.
        if(edt_message.getText().toString().trim().isEmpty()){
            antonRegular.setText("abcdefghijk");
            bellefair.setText("abcdefghijk");
            cookie.setText("abcdefghijk");
            dancingScript.setText("abcdefghijk");
            greateVibes.setText("abcdefghijk");
            indieFlower.setText("abcdefghijk");
            lobsterRegular.setText("abcdefghijk");
            openSansCondensed.setText("abcdefghijk");
            oswald.setText("abcdefghijk");
            pacifico.setText("abcdefghijk");
            poiretOne.setText("abcdefghijk");
            roboto.setText("abcdefghijk");
            sacramento.setText("abcdefghijk");
            slabo.setText("abcdefghijk");
            yellowtail.setText("abcdefghijk");


        }else{
            // The preview mirrors the editor through the text watcher, so each option previews the
            // user's own message.
            antonRegular.setText(txt_viewText.getText().toString());
            bellefair.setText(txt_viewText.getText().toString());
            cookie.setText(txt_viewText.getText().toString());
            dancingScript.setText(txt_viewText.getText().toString());
            greateVibes.setText(txt_viewText.getText().toString());
            indieFlower.setText(txt_viewText.getText().toString());
            lobsterRegular.setText(txt_viewText.getText().toString());
            openSansCondensed.setText(txt_viewText.getText().toString());
            oswald.setText(txt_viewText.getText().toString());
            pacifico.setText(txt_viewText.getText().toString());
            poiretOne.setText(txt_viewText.getText().toString());
            roboto.setText(txt_viewText.getText().toString());
            sacramento.setText(txt_viewText.getText().toString());
            slabo.setText(txt_viewText.getText().toString());
            yellowtail.setText(txt_viewText.getText().toString());

        }



        // Each handler follows the same steps: save the path to PRE_TEXTFONT, load the typeface
        // again from that path, set it on the preview and the font button, then dismiss. A new
        // font option needs all four steps plus a matching sample view.
        antonRegular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This string is what initView passes to createFromAsset on the next launch, so it
                // must name a real asset.
                prefs.edit().putString("PRE_TEXTFONT","fonts/Anton-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Anton-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();

            }
        });
        bellefair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/Bellefair-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Bellefair-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });
        cookie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/Cookie-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Cookie-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });
        dancingScript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/DancingScript-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DancingScript-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });
        greateVibes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/GreatVibes-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });
        indieFlower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/IndieFlower.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/IndieFlower.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });
        lobsterRegular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/Lobster-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lobster-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });
        openSansCondensed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/OpenSansCondensed-LightItalic.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/OpenSansCondensed-LightItalic.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });
        oswald.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/Oswald-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });
        pacifico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/Pacifico-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Pacifico-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });
        poiretOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/PoiretOne-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/PoiretOne-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });
        roboto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/Roboto-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();

            }
        });

        sacramento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/Sacramento-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Sacramento-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });

        slabo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/Slabo27px-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Slabo27px-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });

        yellowtail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putString("PRE_TEXTFONT","fonts/Yellowtail-Regular.ttf").commit();
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Yellowtail-Regular.ttf");
                txt_viewText.setTypeface(font);
                txt_fonts.setTypeface(font);
                dialog.dismiss();
            }
        });



        // Shown only after every sample has its text, typeface and listener.
        dialog.show();
    }
    /**
     * Initializes the ads library with the app id from Utility, then loads a request into the
     * banner in this layout.
     */
    private void initAds() {
        MobileAds.initialize(this,Utility.AD_APP_ID);
        AdView mAdView = findViewById(R.id.adView_addText);
        // The request registers the test device key from Utility before it is built.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utility.AdTestKey).build();
        mAdView.loadAd(adRequest);

    }
}
