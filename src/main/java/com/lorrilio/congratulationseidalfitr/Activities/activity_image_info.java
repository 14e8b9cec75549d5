/*
 * Shows a swipeable pager of bundled asset pictures and lets the user save the current one to the
 * device gallery or share it through a small dialog of target apps, with a banner ad, an
 * interstitial ad and a drawer menu. The pager and its page listener keep ImageName pointing at
 * the visible picture; saveimg and shareNewImage read it, so setupViewPager must run before either
 * button can do useful work. Both actions call loadImage, which copies the asset to app storage
 * and decodes a downsampled bitmap, and then insert that bitmap into MediaStore to get a content
 * URI. On API 23 and above a click first checks the storage permission, and
 * onRequestPermissionsResult resumes the action by its request code.
 */
package com.lorrilio.congratulationseidalfitr.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrilio.congratulationseidalfitr.Adapters.ListAdapter;
import com.lorrilio.congratulationseidalfitr.R;
import com.lorrilio.congratulationseidalfitr.coreData.navItem;
import com.lorrilio.congratulationseidalfitr.coreData.sharedData;
import com.lorrilio.congratulationseidalfitr.fragments.fragment_image_pager_item;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class activity_image_info extends AppCompatActivity {
    Bitmap btm;
    /**
     * Asset file name of the page on screen; set only by setupViewPager and onPageSelected, and
     * used as the path under "pictures/" by loadImage and for the extension check in
     * ImageFilePath.
     */
    String ImageName;
    TextView cat_name;
    TextView total_imgs;
    ProgressBar progress_bar;
    DrawerLayout mDrawerLayout;
    /**
     * Names from the launching intent; setupViewPager needs it non-null and non-empty, with
     * Selected_Image_Index inside its range.
     */
    ArrayList<String> Image_List;
    int Selected_Image_Index;

    /**
     * Created once in onCreate; displayInterstitial dereferences it, so it must be assigned before
     * any click handler or drawer item can run.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meal_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        toolbar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView mTitle = findViewById(R.id.Title);
        mTitle.setVisibility(View.GONE);

        //Full Screen Ads - InterstitialAd
        interstitial = new InterstitialAd(activity_image_info.this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.full_Ads));

        // Build the ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest);

        ImageButton btn_share = findViewById(R.id.btn_share);
        ImageButton btn_save = findViewById(R.id.btn_save);
        btn_save.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        Image_List = intent.getStringArrayListExtra("Image_List");
        // Defaults to the first picture when the intent carries no index.
        Selected_Image_Index = intent.getIntExtra("Selected_Image_Index", 0);
        ViewPager mViewPager = findViewById(R.id.pager);
        // setupViewPager is the only place that first sets ImageName, so if the layout has no
        // pager, ImageName stays null when save or share is pressed.
        if (mViewPager != null) {
            setupViewPager(mViewPager);
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is shown if it has loaded, before the permission check, so it
                // appears whether or not the save goes ahead.
                displayInterstitial();

                // Below API 23 the storage permission is granted at install time, so the save runs
                // straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Permission is not granted
                    if (ContextCompat.checkSelfPermission(activity_image_info.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Request code 33 tells onRequestPermissionsResult to resume with saveimg
                        // once the user grants access.
                        ActivityCompat.requestPermissions(activity_image_info.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                33);
                    } else {
                        saveimg();
                    }
                } else {
                    saveimg();
                }
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Permission is not granted
                    if (ContextCompat.checkSelfPermission(activity_image_info.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Request code 44 routes a grant back to shareImage, so the share dialog
                        // opens after the permission prompt.
                        ActivityCompat.requestPermissions(activity_image_info.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                44);
                    } else {
                        shareImage();
                    }
                } else {
                    shareImage();
                }

            }
        });
        setupNavDrawer();
        LoadAds();
    }

    /**
     * Loads the current picture downsampled through loadImage and inserts it into the gallery with
     * the same title and description, the app name joined to a timestamp that has second
     * precision.
     */
    public void saveimg() {
        Bitmap bitmap = loadImage(ImageName);

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // insertImage writes the bitmap into MediaStore and returns its content URI as a string.
        String imageSaved = MediaStore.Images.Media.insertImage(
                this.getContentResolver(), bitmap, getString(R.string.app_name) + "_" + timeStamp, getString(R.string.app_name) + "_" + timeStamp);
        // insertImage returns null on failure, e.g. when the picture could not be loaded.
        if (imageSaved == null) {
            Toast.makeText(this, "تعذر الحفظ.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The parsed Uri is discarded.
        Uri.parse(imageSaved);

        Toast.makeText(this, "تم الحفظ في الاستديو.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a four-button dialog whose buttons map to shareNewImage type codes 0 to 3; each one
     * dismisses the dialog before sharing, so the dialog is gone while the chooser or target app
     * opens.
     */
    public void shareImage() {

        displayInterstitial();

        final Dialog dialog = new Dialog(activity_image_info.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the shape drawn by the share_dialog layout show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.share_dialog);
        ImageView image_fb = dialog.findViewById(R.id.btn_facebook);
        ImageView image_share = dialog.findViewById(R.id.btn_share);
        ImageView image_whats = dialog.findViewById(R.id.btn_whatsapp);
        ImageView image_facebook_messanger = dialog.findViewById(R.id.btn_facebook_messanger);
        image_facebook_messanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                displayInterstitial();
                shareNewImage(2);
            }
        });
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                displayInterstitial();
                shareNewImage(0);
            }
        });
        image_whats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                displayInterstitial();
                shareNewImage(3);
            }
        });
        image_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                displayInterstitial();
                shareNewImage(1);
            }
        });
        // Back or a touch outside closes the dialog without sharing anything.
        dialog.setCancelable(true);
        dialog.show();
    }
    /**
     * Every share inserts a fresh copy of the picture into the gallery, because the send intent
     * needs a content URI that another app can read.
     */
    public void shareNewImage(int type) {

        displayInterstitial();

        Bitmap bitmap = loadImage(ImageName);
        Uri savedImageURI = null;

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageSaved = MediaStore.Images.Media.insertImage(
                this.getContentResolver(), bitmap, getString(R.string.app_name) + "_" + timeStamp, getString(R.string.app_name) + "_" + timeStamp);
        // A failed insert is reported as in saveimg, before any intent is built.
        if (imageSaved == null) {
            Toast.makeText(this, "تعذرت المشاركة.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike saveimg, the Uri is kept.
        savedImageURI = Uri.parse(imageSaved);

        Log.e("share_uri", savedImageURI.toString());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_STREAM, savedImageURI);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "يمكنك تحميل تطبيق " + getResources().getString(R.string.app_name) + "\t" + " من الرابط https://play.google.com/store/apps/details?id=" + getPackageName());

        // Lets the receiving app read the MediaStore URI put in EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 1: Facebook, 2: Messenger, 3: WhatsApp, otherwise any app
        if (type == 1) {
            shareIntent.setPackage("com.facebook.katana");
        } else if (type == 2) {
            shareIntent.setPackage("com.facebook.orca");
        } else if (type == 3) {
            shareIntent.setPackage("com.whatsapp");
        }
        startActivity(Intent.createChooser(shareIntent, "مشاركة من خلال"));
    }
    /**
     * Copies assets/pictures/<imageName> to a file of the same name under the app's external files
     * directory, then decodes that file twice: once for its size, once downsampled. Any
     * IOException, such as a missing asset or a failed write, yields null.
     */
    public Bitmap loadImage(String imageName) {
        AssetManager manager = this.getAssets();
        InputStream istr = null;

        try {
            Log.e("Image ID = ", "" + imageName);
            istr = manager.open("pictures/" + imageName);
            File sdCardDirectory = new File(this.getExternalFilesDir(null) + "/ANY FOLDER NAME/");
            Log.e("Image ID22 = ", "" + imageName);
            // mkdirs creates the folder on the first call and does nothing after that; the copy
            // below overwrites any earlier file with the same name.
            sdCardDirectory.mkdirs();
            File image = new File(sdCardDirectory, imageName);
            OutputStream output = new FileOutputStream(image);
            copyFile(istr, output);
            istr.close();
            output.flush();
            output.close();
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds no pixels are allocated; only outWidth and outHeight are
            // filled and the returned bitmap is null, so the bitmap is decoded again below.
            boundsOptions.inJustDecodeBounds = true;
            InputStream boundsStream = new FileInputStream(image.getAbsolutePath());
            Bitmap bitmap = BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
            boundsStream.close();
            int width = boundsOptions.outWidth;
            int height = boundsOptions.outHeight;
            // Example with size 150: a 1000x800 picture gives 500x400 at scale 2, then 250x200 at
            // scale 4, then stops because 125 < 150, so it decodes at about 250x200. A 200x1000
            // picture stops at once (100 < 150) and keeps scale 1.
            int scale = 1;
            int size = 150;
            // Halve the sample size until either side would drop below the minimum size
            while (true) {
                if (width / 2 < size || height / 2 < size)
                    break;
                width /= 2;
                height /= 2;
                scale *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // scale is always a power of two, the form inSampleSize expects, so each side shrinks
            // by exactly that factor.
            options.inSampleSize = scale;
            InputStream in = new FileInputStream(image.getAbsolutePath());
            bitmap = BitmapFactory.decodeStream(in, null, options);

            in.close();
            return bitmap;
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Moves the data in 1 KB chunks until read returns -1 at end of stream; it closes neither
     * stream, so the caller owns both and closes them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Builds, but does not create, a file path in a folder named after the app inside the public
     * DCIM directory. The name is the imgs_path string plus a timestamp, ending in .png when
     * ImageName ends with .png in any letter case (for example "a.PNG") and in .jpg for anything
     * else, "a.webp" included.
     */
    private String ImageFilePath() {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String singlepic = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath()
                + "/" + getString(R.string.app_name);

        File Dir = new File(singlepic);
        // mkdir makes only the last folder level; it returns false if the folder exists or cannot
        // be made, and that result is ignored.
        Dir.mkdir();

        String filePath = "" + singlepic + "/";

        if (ImageName.toLowerCase().endsWith(".png")) {
            filePath = filePath + getString(R.string.imgs_path) + timeStamp + ".png";
        } else {
            filePath = filePath + getString(R.string.imgs_path) + timeStamp + ".jpg";
        }
        File file = new File(filePath);
        singlepic = file.getAbsolutePath();

        Log.e("file created", "" + singlepic);
        return singlepic;
    }

    /**
     * Adds one fragment per name in Image_List, passing the name under the "imageName" argument;
     * every fragment is built up front, before the adapter is attached.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());

        for (int i = 0; i < Image_List.size(); i++) {
            fragment_image_pager_item fragment = new fragment_image_pager_item();
            Bundle b = new Bundle();
            b.putString("imageName", Image_List.get(i));
            fragment.setArguments(b);
            adapter.addFragment(fragment, "");
        }
        viewPager.setAdapter(adapter);
        // The page listener is registered only after this jump, so onPageSelected does not fire
        // for it; that is why ImageName and the counter are set by hand just below. For example,
        // index 2 of 5 pictures shows 3 and 5.
        viewPager.setCurrentItem(Selected_Image_Index);
        total_imgs = findViewById(R.id.total_imgs);
        total_imgs.setText((Selected_Image_Index + 1) + " من " + Image_List.size());
        ImageName = Image_List.get(Selected_Image_Index);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps ImageName in step with the visible page so that save and share act on the
                // picture the user sees.
                ImageName = Image_List.get(position);
                total_imgs.setText((position + 1) + " من " + Image_List.size());
            }
        });
        progress_bar = findViewById(R.id.progress_bar);
        // The progress bar is hidden once the adapter is in place.
        progress_bar.setVisibility(View.GONE);
    }

    /**
     * Opens the store listing through the market: scheme; if no installed app handles that scheme,
     * startActivity throws ActivityNotFoundException and the web listing is opened instead.
     */
    public void RatingApp() {
        String packageName = getPackageName();
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName));
            startActivity(intent);
        }
    }

    public void setupNavDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed and with its only button hidden, so the drawer opens neither by swipe nor
        // by a tap while this screen is shown, even though the button's listener stays set.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ImageButton btn_home = findViewById(R.id.btn_home);
        btn_home.setVisibility(View.GONE);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });

        // The order of these items must match the switch positions 0 to 3 in the click handler
        // below.
        List<navItem> listdata = new ArrayList<navItem>();
        // Adding child data
        listdata.add(new navItem("المزيد من التطبيقات", R.drawable.ic_menu, "+" + 100));
        listdata.add(new navItem("تقييم التطبيق", R.drawable.ic_action_rate, "0"));
        listdata.add(new navItem("مشاركة التطبيق", R.drawable.ic_action_share2, "0"));
        listdata.add(new navItem("اتصل بنا", R.drawable.ic_action_fbook, "0"));

        ListView listView = findViewById(R.id.listView);
        ListAdapter adapter = new ListAdapter(this, R.layout.nav_list_item, listdata);
        listView.setAdapter(adapter);
        // ItemClick Event
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDrawerLayout.closeDrawers();

                // ClickCount is a static field of sharedData, so the count carries across every
                // place that increments it. Counts 3, 6, 9 and so on trigger an interstitial
                // before the chosen item runs.
                sharedData.ClickCount++;
                if (sharedData.ClickCount % 3 == 0 && sharedData.ClickCount != 0) {
                    displayInterstitial();
                }

                switch (position) {
                    case 0://more
                        Uri uri = Uri.parse(getResources().getString(R.string.more_url));
                        Intent gotoMore = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(gotoMore);
                        // For this item displayInterstitial can be reached twice in one click,
                        // once from the counter check and once here.
                        displayInterstitial();
                        break;
                    case 1://Rate
                        RatingApp();
                        break;
                    case 2://share App.
                        displayInterstitial();

                        String packageName = getPackageName();
                        String text = "يمكنك تحميل تطبيق " + getResources().getString(R.string.app_name) + "\t" + " من الرابط https://play.google.com/store/apps/details?id=" + packageName;
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                        startActivity(Intent.createChooser(shareIntent, "مشاركة مع"));
                        break;
                    case 3://connect us
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(getResources().getString(R.string.facebook_url)));
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The up arrow set in onCreate behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills together, so both
     * stay the same length and index i in one matches index i in the other.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * The banner panel becomes visible when the ad loads and is removed from the layout when
     * loading fails.
     */
    private void LoadAds() {
        final LinearLayout adsPanel = findViewById(R.id.adsPanel);
        // Look up the AdView as a resource and load a request.
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adsPanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Nothing is shown if the interstitial has not finished loading; only the second log line is
     * written in that case.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
            Log.e("Ads 1 Display ", "Ads 1 Display");
        }
        Log.e("Ads 2 Display ", "Ads 2 Display");

    }
    /**
     * Each request code resumes the action that asked for the permission. A denial asks again
     * right away while the system would still show the dialog; once it is refused for good, the
     * action is dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 33) {
            // grantResults can be empty when the permission request is interrupted, so the length
            // is checked before the first result is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // resume tasks needing this permission
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                saveimg();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33);
            }
            return;
        } else if (requestCode == 44) {
            // Same handling as request code 33, but a grant resumes shareImage, which opens the
            // share dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // resume tasks needing this permission
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                shareImage();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 44);
            }
            return;
        }
    }
}
