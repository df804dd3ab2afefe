/*
 * Drives a single-screen photo editor: a base picture arrives from a bundled collection screen,
 * the camera, the gallery or an ACTION_SEND share, goes through the cropper where needed, and is
 * drawn into the PhotoEditorView, where PhotoEditor layers text, frames and stickers on it. Child
 * screens are started for a result, and onActivityResult dispatches on the request code, using the
 * shared fields imagePath, EditView and f to join each launch to its answer. Text styling is read
 * from default SharedPreferences. Saving writes a PNG to external storage, scans it into the media
 * store and posts a notification. Interstitial ads can appear on back press and after some picks.
 */
package com.torlarex;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torlarex.MultiTouch.MultiTouchListener_My;
import com.torlarex.MultiTouch.MyListener;
import com.torlarex.stickers.EmojiBSFragment;
import com.torlarex.stickers.StickerBSFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.theartofdev.edmodo.cropper.CropImage;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as the MultiTouch listener through photoVIewClick and as the emoji and sticker sheet
 * callback; of these, only sticker picks change the canvas, since the emoji handler is empty.
 */
public class MainActivity extends AppCompatActivity implements MyListener, EmojiBSFragment.EmojiListener, StickerBSFragment.StickerListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Request codes for child screens. They must differ from SELECT_FILE, REQUEST_CAMERA,
     * COLLECTION_IMAGE and the cropper's code, because onActivityResult tells results apart only
     * by this number and the first matching branch wins.
     */
    public static final int REQUEST_ADD_TEXT = 1500;
    public static final int REQUEST_EDIT_TEXT = 1501;
    public static final int REQUEST_FRAME_SELECT = 1502;
    public static final int REQUEST_STICKERS = 1503;

    PhotoEditorView photoEditorView;
    PhotoEditor photoEditor;
    SharedPreferences prefs;
    ScrollView scrollView;
    /**
     * Becomes true the first time back shows the interstitial and is never reset, so the ad
     * interrupts leaving at most once per activity instance.
     */
    boolean isPressBackButton = false;
    private InterstitialAd mAd;
    /**
     * Records the last source chosen in the dialog; onRequestPermissionsResult reads it to retry
     * the camera or the gallery.
     */
    private String userChoosenTask = "";
    /**
     * Request codes for the gallery chooser and the camera capture.
     */
    int SELECT_FILE = 9, REQUEST_CAMERA = 10;
    /**
     * Target file of the pending camera capture, set by cameraIntent; when REQUEST_CAMERA returns,
     * the image is taken from this file rather than from the returned intent.
     */
    private File f;
    /**
     * Text view most recently tapped for editing; a REQUEST_EDIT_TEXT result is applied to it, and
     * each new tap overwrites it.
     */
    private View EditView = null;
    /**
     * Path of the current base image, sent to AddTextActivity. For cropped images it is the result
     * URI's path; for collection items it is the string returned under "collection".
     */
    private String imagePath = "";
    private ArrayList<String> frameArray = new ArrayList<String>();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Measured size of the editor view, filled on the first layout pass by getHeightWidthOfImage;
     * both stay 0 until then. Frames are requested at this size.
     */
    private int widthPhotoEditorView, heightPhotoEditorView;
    /**
     * Set once a base image has come back from the cropper or the collection; while it is false,
     * tapping the photo opens the image picker instead.
     */
    private boolean isImageSelected = false;
    LinearLayout lin_AddText, lin_SelectFrame, lin_SelectImage, lin_Greeting, lin_stickers;
    TextView txt_save;
    TextView txt_pickupColorBackground, txt_pickupColorText;
    TextView txt_fonts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);

        // Order matters here: initView finds the views the listeners below use, and initAds
        // creates mFirebaseAnalytics and mAd, which firebaseEvent and setAdListener need.
        userLogFabric();
        initView();
        initAds();
        // Anton is the default font; setDataFromSharePre swaps it out when a font path is stored.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Anton-Regular.ttf");
        txt_fonts.setTypeface(typeface);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A pending push-notification link is opened once and then cleared, so a later onCreate
        // does not open it again.
        if (Utility.PUSH_NOTIFICATIONMESSAGE != null && !Utility.PUSH_NOTIFICATIONMESSAGE.equalsIgnoreCase("")) {
            Uri uri = Uri.parse(Utility.PUSH_NOTIFICATIONMESSAGE);
            Intent playstore = new Intent(Intent.ACTION_VIEW, uri);
            playstore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(playstore);
            Utility.PUSH_NOTIFICATIONMESSAGE = "";
        }

        setDataFromSharePre(typeface);
        firebaseEvent(FirebaseString.APP_OPEN, FirebaseString.APP_OPEN_VALVE);
        // An image shared into the app goes straight to the cropper.
        isImageFromIntent();
        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving first asks for the storage permissions; SaveImage runs only from the
                // grant callback.
                checkPermissionForSaveImage();
            }
        });

        mAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // Requests the next interstitial as soon as one closes, so a later show() can find an
            // ad ready.
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                mAd.loadAd(new AdRequest.Builder().addTestDevice(Utility.AdTestKey).build());
            }
        });

        lin_AddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTextFun();
            }
        });


        lin_Greeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the same path as the dialog's "Diwali Greetings" item.
                firebaseEvent(FirebaseString.IMAGE_COLLECTION, FirebaseString.IMAGE_COLLECTION);
                userChoosenTask = "ImageTag Collection";
                collectionIntent();
            }
        });

        lin_stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the one sheet instance built in initView; the same object is reused on
                // every tap.
                mStickerBSFragment.show(getSupportFragmentManager(), mStickerBSFragment.getTag());
            }
        });

        lin_SelectFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A chosen frame comes back under "frameURL" and is handled in onActivityResult.
                startActivityForResult(new Intent(MainActivity.this, FrameActivity.class), REQUEST_FRAME_SELECT);
            }
        });

        lin_SelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for camera and storage permissions; selectImage runs only from the grant
                // callback.
                checkPermission();
            }
        });

        photoEditor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onEditTextChangeListener(View rootView, String text, int colorCode, int backGroundColor) {
                // Remembers which text view was tapped, so the REQUEST_EDIT_TEXT result can be
                // applied to that same view.
                EditView = rootView;
                if (backGroundColor == 0) {
                    backGroundColor = android.R.color.transparent;
                }
                // The current text, colours and image path go to AddTextActivity to prefill it.
                startActivityForResult(new Intent(MainActivity.this, AddTextActivity.class)
                        .putExtra("addText", text)
                        .putExtra("txtColorString", colorCode)
                        .putExtra("txtBackGroundColorString", backGroundColor)
                        .putExtra("imagePath", imagePath), REQUEST_EDIT_TEXT);
            }

            @Override
            public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

            }

            @Override
            public void onRemoveViewListener(int numberOfAddedViews) {

            }

            @Override
            public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {

            }

            @Override
            public void onStartViewChangeListener(ViewType viewType) {

            }

            @Override
            public void onStopViewChangeListener(ViewType viewType) {

            }
        });

        // Registered last; the size is read once the view has been laid out.
        getHeightWidthOfImage();
    }

    /**
     * Writes the edited canvas as a PNG into a fixed external folder. On success it logs
     * analytics, scans the file into the media store and posts a notification pointing at it. The
     * progress dialog is dismissed on success, on save failure and on IOException.
     */
    private void SaveImage() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please wait..");
        pd.show();
        try {
            final File root = new File(Environment.getExternalStorageDirectory() + "/Diwali Wishes");
            root.mkdirs();
            // The file is named by the current millisecond, so each save gets a new name; a save
            // at millisecond 1234 would write 1234.png.
            final File file = new File(root, System.currentTimeMillis() + ".png");
            file.createNewFile();
            // The write starts only if the storage permission is held at this moment.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                photoEditor.saveAsFile(file.getAbsolutePath(), new PhotoEditor.OnSaveListener() {
                    @Override
                    public void onSuccess(@NonNull String imagePath) {
                        firebaseEvent(FirebaseString.SAVE_IMAGE, FirebaseString.SAVE_IMAGE_VALUE);
                        Toast.makeText(MainActivity.this, "Photo Saved in Gallery Successfully", Toast.LENGTH_LONG).show();
                        // Scanning the saved path makes the PNG show up in gallery apps; with a
                        // null callback, no completion is awaited.
                        MediaScannerConnection.scanFile(MainActivity.this,
                                new String[]{imagePath}, new String[]{"image/png"}, null);
                        ShowNotificatinAfterSaveImage(file);
                        pd.dismiss();
                    }

                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        pd.dismiss();
                        Toast.makeText(MainActivity.this, "Image is not able to save.. Someting went wrong.", Toast.LENGTH_SHORT).show();
                        Log.i("TAG", "onFailure: " + exception);
                    }
                });
            }
        } catch (IOException e) {
            pd.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Reads the editor's measured size only once. The listener removes itself on its first layout
     * callback, using the older method name before Jelly Bean, so later relayouts do not change
     * the stored size.
     */
    private void getHeightWidthOfImage() {
        ViewTreeObserver vto = photoEditorView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    photoEditorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    photoEditorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                widthPhotoEditorView = photoEditorView.getMeasuredWidth();
                heightPhotoEditorView = photoEditorView.getMeasuredHeight();
            }
        });
    }

    /**
     * Loads the frame image as a bitmap sized to the editor view and lays it over the canvas
     * through PhotoEditor. After that, touches on the source image go to a MultiTouchListener_My
     * that is given this activity.
     */
    private void addFrame(String imageUrl) {

        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>(widthPhotoEditorView, heightPhotoEditorView) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        photoEditor.addFrame(resource);
                        photoEditorView.getSource().setOnTouchListener(new MultiTouchListener_My(MainActivity.this));
                    }
                });

    }

    private void addTextFun() {
        // The typed text returns as "AddText_text" under REQUEST_ADD_TEXT.
        startActivityForResult(new Intent(MainActivity.this, AddTextActivity.class).putExtra("imagePath", imagePath), REQUEST_ADD_TEXT);
    }

    /**
     * Grant callback for the picking permissions; it opens the source dialog.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            selectImage();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Toast.makeText(MainActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * A separate listener lets the same permission helper lead to saving instead of picking.
     */
    PermissionListener permissionlistenerForSaveImage = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            SaveImage();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Toast.makeText(MainActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    private void checkPermission() {
        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    private void checkPermissionForSaveImage() {
        // Same as checkPermission but without the camera, since saving only touches storage.
        new TedPermission(this)
                .setPermissionListener(permissionlistenerForSaveImage)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Restores the toolbar previews from preferences: the font from an asset path stored under
     * PRE_TEXTFONT, and the swatch colours from PRE_TEXTCOLOR and PRE_BACKGROUNDCOLOR. A stored -1
     * counts as missing, so that swatch keeps its layout colour.
     */
    private void setDataFromSharePre(Typeface typeface) {
        if (prefs.getString("PRE_TEXTFONT", "").equalsIgnoreCase("")) {
            txt_fonts.setTypeface(typeface);
        } else {
            txt_fonts.setTypeface(Typeface.createFromAsset(getAssets(), prefs.getString("PRE_TEXTFONT", "")));
        }
        if (prefs.getInt("PRE_TEXTCOLOR", -1) != -1) {
            txt_pickupColorText.setBackgroundColor(prefs.getInt("PRE_TEXTCOLOR", -1));
        }
        if (prefs.getInt("PRE_BACKGROUNDCOLOR", -1) != -1) {
            txt_pickupColorBackground.setBackgroundColor(prefs.getInt("PRE_BACKGROUNDCOLOR", -1));
        }
    }

    /**
     * Sets up analytics and ads, and must run before firebaseEvent or any mAd call. The banner and
     * the first interstitial are requested here with the test-device key.
     */
    private void initAds() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, Utility.AD_APP_ID);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utility.AdTestKey).build();
        mAdView.loadAd(adRequest);

        mAd = new InterstitialAd(this);
        mAd.setAdUnitId(getResources().getString(R.string.ad_ind_main));
        mAd.loadAd(new AdRequest.Builder().addTestDevice(Utility.AdTestKey).build());
    }


    /**
     * Sticker bottom sheet, built once in initView with this activity as its listener.
     */
    private StickerBSFragment mStickerBSFragment;

    private void initView() {
        lin_AddText = findViewById(R.id.tool_lin_AddText);
        lin_SelectFrame = findViewById(R.id.tool_lin_SelectFrame);
        lin_SelectImage = findViewById(R.id.tool_lin_SelectImage);
        lin_Greeting = findViewById(R.id.tool_lin_Greeting);
        lin_stickers = findViewById(R.id.tool_lin_stickers);
        photoEditorView = findViewById(R.id.photoEditorView);
        // PhotoEditor draws onto photoEditorView, so that view must be found first.
        photoEditor = new PhotoEditor.Builder(this, photoEditorView).build();
        scrollView = findViewById(R.id.scrollView);
        txt_save = findViewById(R.id.mainActivity_txt_save);
        txt_pickupColorBackground = findViewById(R.id.actMain_txt_pickupColorBackground);
        txt_pickupColorText = findViewById(R.id.actMain_txt_pickupColorText);
        txt_fonts = findViewById(R.id.txt_fonts);

        mStickerBSFragment = new StickerBSFragment(this);
        mStickerBSFragment.setStickerListener(this);
    }


    private void userLogFabric() {
    }

    /**
     * Logs an analytics event with its value under the CONTENT_TYPE parameter; it needs
     * mFirebaseAnalytics, which initAds sets.
     */
    private void firebaseEvent(String event, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, value);
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts a notification with a scaled preview of the saved file. Tapping it, or its Share
     * action, sends a broadcast to NotificationBroadcastReceiver with the file path under "photo".
     * Any exception is caught and only printed, so a failed notification leaves the saved file in
     * place.
     */
    private void ShowNotificatinAfterSaveImage(File f) {
        try {
            NotificationManager mNotificationManager;
            Notification n;
            CharSequence name = "Diwali and New Year wishes";
            String desc = "Click and share your Photo";
            int imp = NotificationManager.IMPORTANCE_HIGH;
            int id = (int) System.currentTimeMillis();

            Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
            intent.putExtra("photo", f.getAbsolutePath());
            // The time-based id also serves as the request code of the broadcasts.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intent_ImageView = new Intent(this, NotificationBroadcastReceiver.class);
            intent_ImageView.putExtra("photo", f.getAbsolutePath());
            PendingIntent pIntent = PendingIntent.getBroadcast(this, id, intent_ImageView, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O a channel is needed. Calling createNotificationChannel with an ID
            // that already exists does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel;
                mChannel = new NotificationChannel("torlaRex_Channel_ID", name, imp);
                mChannel.setDescription(desc);
                mChannel.setLightColor(Color.CYAN);
                mChannel.canShowBadge();
                mChannel.setShowBadge(true);
                mNotificationManager.createNotificationChannel(mChannel);
                // On this branch the preview is read through the FileProvider URI.
                Notification.BigPictureStyle s = new Notification.BigPictureStyle()
                        .bigPicture(decodeUri(FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", f)));

                s.setSummaryText("Your photo is here: " + f.getPath() + " Click and share photo");
                n = new Notification.Builder(this, "torlaRex_Channel_ID")
                        .setContentTitle(name)
                        .setContentText(desc)
                        .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                        .setNumber(5)
                        .setTicker(desc)
                        .setSmallIcon(R.drawable.ic_diwali_notification)
                        .setStyle(s)
                        .setAutoCancel(true)
                        .setContentIntent(pIntent)
                        .setAutoCancel(true)
                        .addAction(android.R.drawable.ic_menu_share, "Share", pendingIntent)
                        .build();
                // The ID comes from the current time truncated to int, so each save gets its own
                // notification (and pending intents) instead of replacing the previous one.
                mNotificationManager.notify(id, n);
            } else {
                // Older versions use the compat builder with no channel, and read the preview
                // through a file URI.
                NotificationCompat.Builder nb;
                nb = new NotificationCompat.Builder(this);
                nb.setSmallIcon(R.drawable.ic_diwali_notification);
                nb.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
                nb.setContentTitle(name);
                nb.setContentText(desc);
                nb.setTicker(desc);
                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle()
                        .bigPicture(decodeUri(Uri.fromFile(f)));

                s.setSummaryText("Your photo is here: " + f.getPath() + " Click and share photo");
                nb.setStyle(s);
                nb.setContentIntent(pIntent);
                nb.setAutoCancel(true);
                nb.addAction(android.R.drawable.ic_menu_share, "Share", pendingIntent);
                mNotificationManager.notify(id, nb.build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles a launch by a share. Only ACTION_SEND with a MIME type and an EXTRA_STREAM URI
     * reaches the cropper; any other launch, or any exception, changes nothing.
     */
    private void isImageFromIntent() {


        try {
            Intent receivedIntent = getIntent();
            String receivedAction = receivedIntent.getAction();
            String receivedType = receivedIntent.getType();
            if (receivedAction != null && receivedType != null) {

                if (receivedAction.equals(Intent.ACTION_SEND)) {
                    Uri receivedUri = receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (receivedUri != null) {
                        imageCrop(receivedUri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the source dialog. Each branch logs its analytics event, records the choice in
     * userChoosenTask and starts the matching screen. Branches match on the label text, so
     * renaming an entry in items must be mirrored in the if chain.
     */
    private void selectImage() {
        final CharSequence[] items = {"Diwali Greetings", "Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Diwali Greetings")) {
                    firebaseEvent(FirebaseString.IMAGE_COLLECTION, FirebaseString.IMAGE_COLLECTION);
                    userChoosenTask = "ImageTag Collection";
                    collectionIntent();
                } else if (items[item].equals("Take Photo")) {
                    firebaseEvent(FirebaseString.CAMERA_OPEN, FirebaseString.CAMERA_OPEN);
                    userChoosenTask = "Take Photo";
                    cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    firebaseEvent(FirebaseString.GALLERY_OPEN, FirebaseString.GALLERY_OPEN);
                    userChoosenTask = "Choose from Library";
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private static final int COLLECTION_IMAGE = 201;

    /**
     * StaggeredGridActivity answers under COLLECTION_IMAGE with the image in "collection" and an
     * "addShow" flag.
     */
    private void collectionIntent() {
        Intent intent = new Intent(this, StaggeredGridActivity.class);
        startActivityForResult(intent, COLLECTION_IMAGE);
    }

    /**
     * Creates the folder if needed, names the target by the current millisecond and hands the
     * camera a FileProvider URI for it. The file is kept in f so the result handler can find it.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f_directry = new File(Environment.getExternalStorageDirectory(), "/Diwali Wishes");
        if (!f_directry.exists()) {
            f_directry.mkdir();
        }
        f = new File(f_directry, System.currentTimeMillis() + ".jpg");
        Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens a chooser for any image type; the picked content URI arrives as data.getData().
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Handles only request code 123: when the first result is a grant, the last camera or gallery
     * choice is retried. Other codes do nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    if (userChoosenTask.equals("Take Photo"))
                        cameraIntent();
                    else if (userChoosenTask.equals("Choose from Library"))
                        galleryIntent();
                break;
        }
    }

    /**
     * Dispatches child-screen results by request code. Any result other than RESULT_OK is ignored,
     * and an exception in any branch is only printed, which leaves the canvas unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == SELECT_FILE) {
                    // Camera and gallery picks go through the cropper, and the cropped image
                    // returns under CropImage's own request code.
                    imageCrop(data.getData());
                } else if (requestCode == REQUEST_CAMERA) {
                    imageCrop(Uri.fromFile(f));
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // The cropped file's URI path becomes imagePath, and the bitmap replaces the
                    // editor source once Glide has loaded it.
                    isImageSelected = true;
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();
                    imagePath = resultUri.getPath();

                    Glide.with(this)
                            .asBitmap()
                            .load(resultUri)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    photoEditorView.getSource().setImageBitmap(resource);
                                }
                            });
                } else if (requestCode == COLLECTION_IMAGE) {
                    isImageSelected = true;
                    // The path and the loaded bitmap both come from the same "collection" string.
                    imagePath = data.getStringExtra("collection");
                    try {
                        // The collection screen decides whether an interstitial shows; errors from
                        // show() are caught, so the image still loads.
                        if (data.getBooleanExtra("addShow", false)) {
                            mAd.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Glide.with(this).asBitmap().load(data.getStringExtra("collection")).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            photoEditorView.getSource().setImageBitmap(resource);

                        }
                    });
                } else if (requestCode == REQUEST_ADD_TEXT) {

                    // Without "AddText_text" in the result, nothing is added.
                    if (data.hasExtra("AddText_text")) {
                        int txtColorString = getResources().getColor(R.color.white);
                        // Stored colours override the defaults only when present; -1 means an unset
                        // text colour. The background is looked up by key, as opaque white is -1 too.
                        // The font falls back to Anton when no font path is stored.
                        if (prefs.getInt("PRE_TEXTCOLOR", -1) != -1) {
                            txtColorString = prefs.getInt("PRE_TEXTCOLOR", getResources().getColor(R.color.white));
                        }
                        int txtBackGroundString = getResources().getColor(android.R.color.transparent);
                        if (prefs.contains("PRE_BACKGROUNDCOLOR")) {
                            txtBackGroundString = prefs.getInt("PRE_BACKGROUNDCOLOR", getResources().getColor(android.R.color.transparent));
                        }
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Anton-Regular.ttf");
                        if (!prefs.getString("PRE_TEXTFONT", "").equalsIgnoreCase("")) {
                            typeface = Typeface.createFromAsset(getAssets(), prefs.getString("PRE_TEXTFONT", ""));
                        }
                        photoEditor.addText(typeface, data.getStringExtra("AddText_text"), txtColorString, txtBackGroundString);
                    }
                } else if (requestCode == REQUEST_EDIT_TEXT) {

                    // Styling follows the same preference rules as REQUEST_ADD_TEXT; only the
                    // target differs, since the edit goes to EditView.
                    if (data.hasExtra("AddText_text")) {
                        int txtColorString = getResources().getColor(R.color.white);
                        if (prefs.getInt("PRE_TEXTCOLOR", -1) != -1) {
                            txtColorString = prefs.getInt("PRE_TEXTCOLOR", getResources().getColor(R.color.white));
                        }
                        int txtBackgroundColorString = getResources().getColor(android.R.color.transparent);
                        if (prefs.contains("PRE_BACKGROUNDCOLOR")) {
                            txtBackgroundColorString = prefs.getInt("PRE_BACKGROUNDCOLOR", getResources().getColor(android.R.color.transparent));
                        }
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Anton-Regular.ttf");
                        if (!prefs.getString("PRE_TEXTFONT", "").equalsIgnoreCase("")) {
                            typeface = Typeface.createFromAsset(getAssets(), prefs.getString("PRE_TEXTFONT", ""));
                        }
                        photoEditor.editText(EditView, typeface, data.getStringExtra("AddText_text"), txtColorString, txtBackgroundColorString);
                    }
                } else if (requestCode == REQUEST_FRAME_SELECT) {

                    if (data.hasExtra("frameURL")) {
                        // The frame loads asynchronously, so addFrame returns before the frame is
                        // drawn.
                        addFrame(data.getStringExtra("frameURL"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the cropper with default options; its answer returns to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void imageCrop(Uri imageUri) {
        CropImage.activity(imageUri).start(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * While isPressBackButton is false, a loaded interstitial is shown instead of leaving, once;
     * otherwise back proceeds. Returning true consumes the key so the default back handling does
     * not run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Trace: a first back with an ad loaded shows the ad and stays on screen; the next back,
        // or a first back with no ad loaded, calls onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPressBackButton) {
                if (mAd.isLoaded()) {
                    isPressBackButton = true;
                    mAd.show();
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
            return true;
        } else {
            // Keys other than back keep their default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    // Decodes the image, halving its size until both sides are under 1024 px
    public Bitmap decodeUri(Uri selectedImage) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        Bitmap originalBitmap = null;

        try {

            // Returns null when opening or decoding throws; the descriptor is closed in finally on
            // every path.
            parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedImage, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, o);
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            // Example: a 3000x2000 image halves to 1500x1000 with scale 2, then to 750x500 with
            // scale 4, and stops there. It is then decoded at about a quarter of each side. The
            // loop only ever yields powers of two, which is what inSampleSize uses.
            int scale = 1;

            while (true) {
                if (width_tmp < 1024 && height_tmp < 1024) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            originalBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, o2);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                }
            }

        }
        return originalBitmap;
    }

    /**
     * Called through MyListener when the photo is tapped; until a base image is chosen, a tap
     * starts the permission check and then the picker.
     */
    @Override
    public void photoVIewClick() {
        if (!isImageSelected) {
            checkPermission();
        }
    }


    /**
     * Emoji choices are accepted but change nothing.
     */
    @Override
    public void onEmojiClick(String emojiUnicode) {

    }

    /**
     * Shows an interstitial first when the sheet asks for one, then adds the sticker drawable id
     * to the canvas. An ad error is caught, so the sticker is still added.
     */
    @Override
    public void onStickerClick(int sticker, boolean isAddShow) {
        if (isAddShow) {
            try {
                mAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        photoEditor.addImage(sticker);
    }
}
