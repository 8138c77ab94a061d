/*
 * Builds named lists of workout video links and opens a chosen video in a viewer app. A single
 * lazily created instance first fills urlGroups with built-in arrays under names such as
 * "urls_full_body_1". It then reads a JSON string from RemoteConfig and, when that string parses
 * and has a "url" object, replaces individual link fields and rebuilds every array from them.
 * watchVideo asks VideoUrlAtIndexLoader for a link by position and group number, then sends a view
 * intent aimed first at the YouTube app and, if that launch throws, at any app. The order of field
 * initializers, the first getInstance call and loadUrls matters, because each array holds the link
 * values current when it was built.
 */
package workout.homeworkouts.workouttrainer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import workout.homeworkouts.workouttrainer.data.RemoteConfig;
import workout.homeworkouts.workouttrainer.data.WorkoutPrefs;
import workout.homeworkouts.workouttrainer.utils.exercises.VideoUrlAtIndexLoader;

/**
 * Keeps one instance in the static instance field. Every link field belongs to that instance and
 * is written only while the constructor runs loadUrls.
 */
public class VideoUrls {
    /**
     * Set once by getInstance while holding the class lock, and never cleared afterwards.
     */
    private static VideoUrls instance;
    /**
     * Static map from exercise names to consecutive positions 0 to 25, filled once by the static
     * block when the class loads. The 26 positions line up with the 26 slots of
     * challenge21DaysUrls: "reverse_crunch" is 3 and slot 3 holds reverseCrunchUrl, and
     * "cobra_stretch" is 22 and slot 22 holds cobraStretchUrl.
     */
    private static Map<String, Integer> exerciseIndexes = new HashMap<>();

    static {
        exerciseIndexes.put("punches", 0);
        exerciseIndexes.put("jumping_jacks", 1);
        exerciseIndexes.put("mountain_climber", 2);
        exerciseIndexes.put("reverse_crunch", 3);
        exerciseIndexes.put("squat", 4);
        exerciseIndexes.put("wall_push_ups", 5);
        exerciseIndexes.put("box_push_ups", 6);
        exerciseIndexes.put("russian_twist", 7);
        exerciseIndexes.put("abd_crunch", 8);
        exerciseIndexes.put("side_lunges", 9);
        exerciseIndexes.put("bird_dog", 10);
        exerciseIndexes.put("superman", 11);
        exerciseIndexes.put("clapping_crunch", 12);
        // Left and right sides get separate positions 13 and 14, matching the two assUrl5 slots at
        // 13 and 14 in challenge21DaysUrls.
        exerciseIndexes.put("donkey_kick_l", 13);
        exerciseIndexes.put("donkey_kick_r", 14);
        exerciseIndexes.put("alternating_forward_lunge", 15);
        exerciseIndexes.put("bicycle_crunch", 16);
        // Same pattern as the donkey kicks: 17 and 18 match the two assUrl7 slots of
        // challenge21DaysUrls.
        exerciseIndexes.put("fire_hydrant_l", 17);
        exerciseIndexes.put("fire_hydrant_r", 18);
        exerciseIndexes.put("scissors", 19);
        exerciseIndexes.put("butt_bridge", 20);
        exerciseIndexes.put("plank", 21);
        exerciseIndexes.put("cobra_stretch", 22);
        exerciseIndexes.put("cat_cow", 23);
        exerciseIndexes.put("torso_stretch", 24);
        exerciseIndexes.put("childs_pose", 25);
    }
    /**
     * Maps list names to link arrays. A later put under an existing key replaces the built-in
     * array with the rebuilt one, so a reader sees whichever array loadUrls stored last. The field
     * is package-private, so other classes in this package can reach it directly.
     */
    HashMap<String, String[]> urlGroups = new HashMap<>();

    /**
     * The link fields below are the built-in defaults. Each one that has a matching key in the
     * remote "url" object is reassigned in loadUrls. Some fields hold the same text as another
     * field, such as url10 and assUrl3, but each is overridden only through its own key.
     */
    private String url1 = "https://www.youtube.com/watch?v=yDSMdd8hiFg";
    private String url2 = "https://www.youtube.com/watch?v=M5MKJ4T4e2k";
    private String url3 = "https://www.youtube.com/watch?v=Eh00_rniF8E";
    private String url4 = "https://www.youtube.com/watch?v=_M2Etme-tfE";
    private String url5 = "https://www.youtube.com/watch?v=ay-MtjfYtwo";
    private String url6 = "https://www.youtube.com/watch?v=xDpB8pWEjhk";
    private String url7 = "https://www.youtube.com/watch?v=tKjcgfu44sI";
    private String url8 = "https://www.youtube.com/watch?v=pSHjTRCQxIw";
    private String url9 = "https://www.youtube.com/watch?v=kMFv3Alg-Gc";
    private String url10 = "https://www.youtube.com/watch?v=Z2n58m2i4jg";
    private String url11 = "https://www.youtube.com/watch?v=iu3VptPuikY";
    private String url12 = "https://www.youtube.com/watch?v=NXr4Fw8q60o";

    private String fullBody3Extra = "https://www.youtube.com/watch?v=gijGpRSA9FI";

    private String absUrl2 = "https://www.youtube.com/watch?v=hyv14e2QDq0";
    private String absUrl3 = "https://www.youtube.com/watch?v=zL0YEtJulBs";
    private String absUrl4 = "https://www.youtube.com/watch?v=wkD8rjkodUI";
    private String absUrl5 = "https://www.youtube.com/watch?v=tE_CXIZvpF8";
    private String absUrl6 = "https://www.youtube.com/watch?v=JZQA08SlJnM";
    private String absUrl7 = "https://www.youtube.com/watch?v=3fDjzzfovZE";
    private String absUrl8 = "https://www.youtube.com/watch?v=nYJNZwm1tPY";
    private String absUrl9 = "https://www.youtube.com/watch?v=kvV6Mfchga4";
    private String absUrl10 = "https://www.youtube.com/watch?v=mK_VURuFYyQ";
    private String absUrl11 = "https://www.youtube.com/watch?v=DyeZM-_VnRc";
    private String absUrl12 = "https://www.youtube.com/watch?v=NCStg202rLU";
    private String absUrl13 = "https://www.youtube.com/watch?v=1we3bh9uhqY";

    private String assUrl2 = "https://www.youtube.com/watch?v=yxNSqAS4sm4";
    private String assUrl3 = "https://www.youtube.com/watch?v=Z2n58m2i4jg";
    private String assUrl4 = "https://www.youtube.com/watch?v=NCStg202rLU";
    private String assUrl5 = "https://www.youtube.com/watch?v=SJ1Xuz9D-ZQ";
    private String assUrl6 = "https://www.youtube.com/watch?v=AMfbdugbcL8";
    private String assUrl7 = "https://www.youtube.com/watch?v=La3xYT8MGks";
    private String assUrl9 = "https://www.youtube.com/watch?v=hdiRghh0BTg";
    private String assUrl11 = "https://www.youtube.com/watch?v=QWgISh-t4W0";

    private String legUrl1 = "https://www.youtube.com/watch?v=z__UzseazqA";
    private String legUrl2 = "https://youtu.be/MUKzbODTURg";
    private String legUrl3 = "https://www.youtube.com/watch?v=b2t5oTCch-0";
    private String legUrl4 = "https://www.youtube.com/watch?v=zCG7YcjggVo";
    private String legUrl5 = "https://www.youtube.com/watch?v=iJsqhnRvAVE";
    /**
     * Copies the string that legUrl3 holds at field initialization; it does not keep a link to
     * that field. An override of legUrl_3 later leaves legUrl6 with the old text unless legUrl_6
     * is also sent. Java rejects reading legUrl3 here by simple name before its declaration, so
     * these alias lines must stay below their sources.
     */
    private String legUrl6 = legUrl3;
    private String legUrl7 = "https://www.youtube.com/watch?v=9a8r12qqFHs";
    /**
     * Same copy rule applies here: legUrl8 starts equal to legUrl7 and changes only through its
     * own key legUrl_8.
     */
    private String legUrl8 = legUrl7;
    private String legUrl9 = legUrl5;
    private String legUrl10 = "https://www.youtube.com/watch?v=5f_NWe3QGkA";
    private String legUrl11 = legUrl10;
    private String legUrl12 = "https://www.youtube.com/watch?v=0_bTYQCxgMg";
    private String legUrl13 = legUrl12;


    private String warmUp1 = "https://www.youtube.com/watch?v=HFPOsyg-xsQ";
    private String warmUp2 = "https://www.youtube.com/watch?v=ww0r9xZunDM";
    private String warmUp3 = "https://www.youtube.com/watch?v=iF1tqIaWT5Q";
    private String warmUp4 = "https://www.youtube.com/watch?v=6Cid2sZGz6g";
    private String warmUp5 = "https://www.youtube.com/watch?v=UV8HKZoxMRE";

    private String stretch1 = "https://www.youtube.com/watch?v=GTGMeddgkOo";
    private String stretch2 = "https://www.youtube.com/watch?v=rT7rgXQtDcI";
    private String stretch3 = "https://www.youtube.com/watch?v=kqnua4rHVVA";
    private String stretch4 = "https://www.youtube.com/watch?v=6m963n-PW0U";
    private String stretch5 = "https://www.youtube.com/watch?v=eqVMAPM00DM";
    private String stretch6 = "https://www.youtube.com/watch?v=R8RO-nzCYjg";
    private String stretch7 = "https://www.youtube.com/watch?v=4DUaXUtmCNo";
    private String stretch8 = "https://www.youtube.com/watch?v=CZBKSOtyssM";
    private String stretch9 = "https://www.youtube.com/watch?v=ANue9qDFg90";

    private String fullBody31 = "https://www.youtube.com/watch?v=NzDnpOIomh0";
    private String fullBody33 = "https://www.youtube.com/watch?v=W-5q50TkMio";
    private String fullBody34 = "https://www.youtube.com/watch?v=SKPab2YC8BE";
    private String fullBody35 = "https://www.youtube.com/watch?v=SzoEjquXxIg";
    private String fullBody37 = "https://www.youtube.com/watch?v=Q_JxQ1sD8fA";
    private String fullBody38 = "https://www.youtube.com/watch?v=Q_JxQ1sD8fA";
    private String fullBody39 = "https://www.youtube.com/watch?v=IBAaFYILUns";

    private String fullBody42 = "https://www.youtube.com/watch?v=rVSzwnGs4g8";
    private String fullBody43 = "https://www.youtube.com/watch?v=Ao9dq9liTS8";
    private String fullBody44 = "https://www.youtube.com/watch?v=L4oFJRDAU4Q";
    private String fullBody46 = "https://www.youtube.com/watch?v=0CZLos-i1PM";
    private String fullBody47 = "https://www.youtube.com/watch?v=q4iZhYpVOOA";
    private String fullBody48 = "https://www.youtube.com/watch?v=q4iZhYpVOOA";
    private String fullBody49 = "https://www.youtube.com/watch?v=OG1fMQ7yXIE";
    private String fullBody410 = "https://www.youtube.com/watch?v=z6PJMT2y8GQ";

    private String abs14 = "https://www.youtube.com/watch?v=e3YMG2OGBBI";
    private String abs15 = "https://www.youtube.com/watch?v=o20fHvlyREg";
    private String abs17 = "https://www.youtube.com/watch?v=eazQpjRjy2U";

    private String upperBody15 = "https://www.youtube.com/watch?v=8BaS28MG7mw";
    private String upperBody16 = "https://www.youtube.com/watch?v=m711wcrFJWU";
    private String upperBody17 = "https://www.youtube.com/watch?v=Z0bRiVhnO8Q";
    private String upperBody21 = "https://www.youtube.com/watch?v=6KPD7Mr7Yjk";
    private String upperBody23 = "https://www.youtube.com/watch?v=s3Mppxwx1o8";
    private String upperBody24 = "https://www.youtube.com/watch?v=gNywcYw-YSM";
    private String upperBody26 = "https://www.youtube.com/watch?v=z45Bhzinm60";

    private String lowerBody11 = "https://www.youtube.com/watch?v=QWgISh-t4W0";
    private String lowerBody16 = "https://www.youtube.com/watch?v=yRNbfH48aMY";
    private String lowerBody25 = "https://www.youtube.com/watch?v=-ifBBmq-J1k";
    private String lowerBody31 = "https://www.youtube.com/watch?v=QH0wBadXjpA";

    private String lowerBody3Second = "https://www.youtube.com/watch?v=NzDnpOIomh0";
    private String lowerBody3Third = "https://www.youtube.com/watch?v=nWrHLhy41Yo";
    private String lowerBody3Fourth = "https://www.youtube.com/watch?v=-dtvAxibgYQ";

    private String spareUrl1 = "https://www.youtube.com/watch?v=l4kQd9eWclE";
    private String reverseCrunchUrl = "https://www.youtube.com/watch?v=hyv14e2QDq0";
    private String spareUrl2 = "https://www.youtube.com/watch?v=jDwoBqPH0jk";
    private String spareUrl3 = "https://www.youtube.com/watch?v=hMra-IHHEbY";
    private String spareUrl4 = "https://www.youtube.com/watch?v=lkYUwiKSEmI";

    /**
     * Single-exercise links that fill named slots of challenge21DaysUrls, placed where
     * exerciseIndexes puts each exercise.
     */
    private String punchesUrl = "https://www.youtube.com/watch?v=Gw2DNZcXgXM";
    private String wallPushUpsUrl = "https://www.youtube.com/watch?v=a6YHbXD2XlU";
    private String boxPushUpsUrl = "https://www.youtube.com/watch?v=3K8T3JSA2H8";

    private String birdDogUrl = "https://www.youtube.com/watch?v=zL0YEtJulBs";

    private String clappingCrunchUrl = "https://www.youtube.com/watch?v=gNBEZSmCVno";
    private String cobraStretchUrl = "https://www.youtube.com/watch?v=JDcdhTuycOI";
    private String scissorsUrl = "https://www.youtube.com/watch?v=wC7Lon6zHSY";

    private String sideLungeUrl = "https://www.youtube.com/watch?v=zCG7YcjggVo";

    /**
     * Each of these four links fills two adjacent slots of stretchBeforeSleepUrls, so one override
     * changes both slots.
     */
    private String kneelingLungeStretchUrl = "https://www.youtube.com/watch?v=wk-FCPrR9sw";
    private String calfStretchUrl = "https://www.youtube.com/watch?v=ZEXriW_Bx4E";
    private String tricepsStretchUrl = "https://www.youtube.com/watch?v=yAvpW_zKJmI";
    private String spineLumbarTwistStretchUrl = "https://www.youtube.com/watch?v=BzYBkAvdCJY";

    /**
     * Built during field initialization from the default values above. An array holds the strings
     * themselves, so reassigning a field later does not reach it, which is why loadUrls builds
     * every array again after the overrides. Slot 4 takes legUrl1, so the legUrl_1 key also
     * changes the warm-up list.
     */
    private String[] warmUpUrls = new String[]{warmUp1, warmUp2, warmUp3, warmUp4, legUrl1, warmUp5};
    /**
     * Nine slots in field order, stretch1 to stretch9.
     */
    private String[] stretchUrls = new String[]{stretch1, stretch2, stretch3, stretch4, stretch5, stretch6, stretch7, stretch8, stretch9};
    /**
     * Thirteen slots, with url12 in the last two, so one url_12 override changes both of them.
     */
    private String[] fullBody1Urls = new String[]{url1, url2, url3, url4, url5, url6, url7, url8, url9, url10, url11, url12, url12};
    /**
     * Four slots, all taken from fields of other groups. Every slot here changes through keys such
     * as url_1 or absUrl_13.
     */
    private String[] fullBody2Urls = new String[]{url1, url3, absUrl13, assUrl3};
    private String[] fullBody3Urls = new String[]{fullBody31, url7, fullBody33, fullBody34, fullBody35, fullBody3Extra, fullBody37, fullBody38, fullBody39, absUrl11};
    /**
     * Ten slots. fullBody47 and fullBody48 start with the same text but are overridden separately,
     * through full_body_4_7 and full_body_4_8.
     */
    private String[] fullBody4Urls = new String[]{absUrl6, fullBody42, fullBody43, fullBody44, absUrl13, fullBody46, fullBody47, fullBody48, fullBody49, fullBody410};

    /**
     * Seven slots. url12 repeats in slots 3 and 4, and lowerBody25 and fullBody44 are shared with
     * lowerBody2Urls and fullBody4Urls.
     */
    private String[] abs1Urls = new String[]{absUrl11, absUrl5, url8, url12, url12, lowerBody25, fullBody44};
    /**
     * Mixes fields of other groups (fullBody46, url7, url11, absUrl4) with upperBody15 to
     * upperBody17. A key such as url_7 therefore changes this list together with fullBody1Urls and
     * fullBody3Urls.
     */
    private String[] upperBody1Urls = new String[]{fullBody46, url7, url11, absUrl4, upperBody15, upperBody16, upperBody17};
    /**
     * upperBody21 fills slots 0 and 1, and upperBody26 fills slots 5 and 6.
     */
    private String[] upperBody2Urls = new String[]{upperBody21, upperBody21, upperBody23, upperBody24, fullBody44, upperBody26, upperBody26};
    /**
     * Slots 2 and 3 come from legUrl7 and legUrl8, which start equal but are separate fields with
     * separate keys.
     */
    private String[] lowerBody1Urls = new String[]{lowerBody11, legUrl2, legUrl7, legUrl8, url10, lowerBody16};
    /**
     * Seven slots, with assUrl5 in slots 1 and 2 and assUrl7 in slots 5 and 6. challenge21DaysUrls
     * uses the same pairs at 13–14 and 17–18.
     */
    private String[] lowerBody2Urls = new String[]{assUrl4, assUrl5, assUrl5, assUrl9, lowerBody25, assUrl7, assUrl7};
    /**
     * Five slots. url2 in slot 3 ties this list to the url_2 key, which also changes slot 1 of
     * fullBody1Urls.
     */
    private String[] lowerBody3Urls = new String[]{lowerBody31, lowerBody3Second, lowerBody3Third, url2, lowerBody3Fourth};

    /**
     * Twenty-six slots, in the same order as the positions in exerciseIndexes. The repeated
     * assUrl5 and assUrl7 entries fill the left and right positions.
     */
    private String[] challenge21DaysUrls = new String[]{
            punchesUrl, url1, absUrl11, reverseCrunchUrl, url6, wallPushUpsUrl, boxPushUpsUrl,
            absUrl4, url4, sideLungeUrl, birdDogUrl, fullBody410, clappingCrunchUrl,
            assUrl5, assUrl5, url10, absUrl13, assUrl7, assUrl7, scissorsUrl, assUrl4, url8,
            cobraStretchUrl, stretch3, stretch7, stretch5
    };
    /**
     * Eleven slots. stretch3, cobraStretchUrl and stretch5 are shared with other lists, so their
     * keys change this list as well.
     */
    private String[] stretchBeforeSleepUrls = new String[]{kneelingLungeStretchUrl, kneelingLungeStretchUrl, calfStretchUrl, calfStretchUrl,
    tricepsStretchUrl, tricepsStretchUrl, stretch3, cobraStretchUrl, stretch5, spineLumbarTwistStretchUrl, spineLumbarTwistStretchUrl
    };


    /**
     * Cool-down lists of two or three slots, drawn from the stretch fields, cobraStretchUrl and
     * warmUp5. One stretch key can change several of them: stretch_1 reaches the full body 3 and 4
     * lists and both upper body lists.
     */
    private String[] fullBody1StretchUrls = new String[]{stretch3, stretch4};
    private String[] fullBody2StretchUrls = new String[]{stretch7, stretch4, stretch6};
    private String[] fullBody3StretchUrls = new String[]{stretch1, stretch3, stretch6};
    private String[] fullBody4StretchUrls = new String[]{stretch1, stretch2, stretch6};
    private String[] abs1StretchUrls = new String[]{cobraStretchUrl, stretch7};


    private String[] upperBody1StretchUrls = new String[]{stretch1, stretch5};
    private String[] upperBody2StretchUrls = new String[]{stretch1, stretch2};

    /**
     * warmUp5 serves as a cool-down link here and in lowerBody3StretchUrls, so the warm_up_5 key
     * changes the warm-up list and both of these.
     */
    private String[] lowerBody1StretchUrls = new String[]{stretch9, warmUp5};
    private String[] lowerBody2StretchUrls = new String[]{stretch8, stretch4};
    private String[] lowerBody3StretchUrls = new String[]{stretch8, warmUp5};

    /**
     * Lazily creates the single instance. The method is synchronized so two threads cannot both
     * see null and build two instances. Only the context of the first call reaches loadUrls, so
     * remote overrides are read once per loaded class. Later calls ignore their argument and
     * return the stored instance.
     */
    public static synchronized VideoUrls getInstance(Context context) {
        if (instance == null) {
            instance = new VideoUrls(context);
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to create an instance. All loading finishes here,
     * before getInstance stores and returns the object.
     */
    private VideoUrls(Context context) {
        loadUrls(context);
    }

    /**
     * Works in two phases. First every list name is mapped to its built-in array. Then the remote
     * JSON may replace link fields, and each array is rebuilt and stored again under the same key.
     * Because the defaults are stored first, a string that fails to parse still leaves a full set
     * of lists.
     */
    private void loadUrls(Context context) {
        // These keys must match the keys of the rebuild puts below exactly. A key that appears
        // only here would keep its default links even after overrides.
        urlGroups.put("urls_warm_up", warmUpUrls);
        urlGroups.put("urls_stretch", stretchUrls);
        urlGroups.put("urls_full_body_1", fullBody1Urls);
        urlGroups.put("urls_full_body_2", fullBody2Urls);
        urlGroups.put("urls_full_body_3", fullBody3Urls);
        urlGroups.put("urls_full_body_4", fullBody4Urls);
        urlGroups.put("urls_abs_1", abs1Urls);

        urlGroups.put("urls_upper_body_1", upperBody1Urls);
        urlGroups.put("urls_upper_body_2", upperBody2Urls);

        urlGroups.put("urls_lower_body_1", lowerBody1Urls);
        urlGroups.put("urls_lower_body_2", lowerBody2Urls);
        urlGroups.put("urls_lower_body_3", lowerBody3Urls);

        urlGroups.put("urls_21_days_challenge", challenge21DaysUrls);

        urlGroups.put("urls_full_body_1_stretch", fullBody1StretchUrls);
        urlGroups.put("urls_full_body_2_stretch", fullBody2StretchUrls);
        urlGroups.put("urls_full_body_3_stretch", fullBody3StretchUrls);
        urlGroups.put("urls_full_body_4_stretch", fullBody4StretchUrls);
        urlGroups.put("urls_abs_1_stretch", abs1StretchUrls);
        urlGroups.put("urls_upper_body_1_stretch", upperBody1StretchUrls);
        urlGroups.put("urls_upper_body_2_stretch", upperBody2StretchUrls);
        urlGroups.put("urls_lower_body_1_stretch", lowerBody1StretchUrls);
        urlGroups.put("urls_lower_body_2_stretch", lowerBody2StretchUrls);
        urlGroups.put("urls_lower_body_3_stretch", lowerBody3StretchUrls);
        urlGroups.put("urls_stretch_before_sleep", stretchBeforeSleepUrls);

        // Remotely configured urls override the defaults above
        String json = RemoteConfig.getVideoUrls(context);
        // Inside this block only the JSONObject constructor can throw JSONException; has,
        // optJSONObject and optString do not. Once parsing succeeds, all overrides and rebuilds
        // therefore run to the end.
        try {
            // An empty string skips all parsing and leaves the defaults stored above.
            if (!json.equals("")) {
                // Text that is not a JSON object throws here and jumps to the catch before any
                // field has changed.
                JSONObject root = new JSONObject(json);


                // Overrides live under a top-level "url" object, as in {"url":{"stretch_3":"X"}}.
                // Other top-level keys are not read.
                if (root.has("url")) {
                    // optJSONObject yields null when "url" holds something other than an object,
                    // such as a string or an array. The null check then skips every override and
                    // every rebuild.
                    JSONObject urlObject = root.optJSONObject("url");
                    if (urlObject != null) {

                        // Each block changes one field only when its key is present; an absent key
                        // keeps the current value. In this block the optString fallback is the
                        // field itself, so the result is never null.
                        if (urlObject.has("url_1")) {
                            // Example: {"url":{"url_1":"X"}} sets url1 to X here. The rebuild
                            // below then places X in slot 0 of fullBody1Urls and fullBody2Urls and
                            // in slot 1 of challenge21DaysUrls.
                            url1 = urlObject.optString("url_1", url1);
                        }
                        if (urlObject.has("url_2")) {
                            url2 = urlObject.optString("url_2", url2);
                        }
                        if (urlObject.has("url_3")) {
                            url3 = urlObject.optString("url_3", url3);
                        }
                        if (urlObject.has("url_4")) {
                            url4 = urlObject.optString("url_4", url4);
                        }
                        if (urlObject.has("url_5")) {
                            url5 = urlObject.optString("url_5", url5);
                        }
                        if (urlObject.has("url_6")) {
                            url6 = urlObject.optString("url_6", url6);
                        }
                        if (urlObject.has("url_7")) {
                            url7 = urlObject.optString("url_7", url7);
                        }
                        if (urlObject.has("url_8")) {
                            url8 = urlObject.optString("url_8", url8);
                        }
                        if (urlObject.has("url_9")) {
                            url9 = urlObject.optString("url_9", url9);
                        }
                        if (urlObject.has("url_10")) {
                            url10 = urlObject.optString("url_10", url10);
                        }
                        if (urlObject.has("url_11")) {
                            url11 = urlObject.optString("url_11", url11);
                        }
                        if (urlObject.has("url_12")) {
                            // url12 fills two slots of fullBody1Urls and two of abs1Urls, so this
                            // one key changes four slots.
                            url12 = urlObject.optString("url_12", url12);
                        }

                        if (urlObject.has("absUrl_2")) {
                            absUrl2 = urlObject.optString("absUrl_2", absUrl2);
                        }
                        if (urlObject.has("absUrl_3")) {
                            absUrl3 = urlObject.optString("absUrl_3", absUrl3);
                        }
                        if (urlObject.has("absUrl_4")) {
                            absUrl4 = urlObject.optString("absUrl_4", absUrl4);
                        }
                        if (urlObject.has("absUrl_5")) {
                            absUrl5 = urlObject.optString("absUrl_5", absUrl5);
                        }
                        if (urlObject.has("absUrl_6")) {
                            absUrl6 = urlObject.optString("absUrl_6", absUrl6);
                        }
                        if (urlObject.has("absUrl_7")) {
                            absUrl7 = urlObject.optString("absUrl_7", absUrl7);
                        }
                        if (urlObject.has("absUrl_8")) {
                            absUrl8 = urlObject.optString("absUrl_8", absUrl8);
                        }
                        if (urlObject.has("absUrl_9")) {
                            absUrl9 = urlObject.optString("absUrl_9", absUrl9);
                        }
                        if (urlObject.has("absUrl_10")) {
                            absUrl10 = urlObject.optString("absUrl_10", absUrl10);
                        }
                        // absUrl11 appears in fullBody3Urls, abs1Urls and slot 2 of
                        // challenge21DaysUrls, so one key changes three lists.
                        if (urlObject.has("absUrl_11")) {
                            absUrl11 = urlObject.optString("absUrl_11", absUrl11);
                        }
                        if (urlObject.has("absUrl_12")) {
                            absUrl12 = urlObject.optString("absUrl_12", absUrl12);
                        }
                        // absUrl13 feeds fullBody2Urls, fullBody4Urls and slot 16 of
                        // challenge21DaysUrls.
                        if (urlObject.has("absUrl_13")) {
                            absUrl13 = urlObject.optString("absUrl_13", absUrl13);
                        }


                        if (urlObject.has("assUrl_2")) {
                            assUrl2 = urlObject.optString("assUrl_2", assUrl2);
                        }
                        if (urlObject.has("assUrl_3")) {
                            assUrl3 = urlObject.optString("assUrl_3", assUrl3);
                        }
                        // assUrl4 fills slot 0 of lowerBody2Urls and slot 20 of
                        // challenge21DaysUrls.
                        if (urlObject.has("assUrl_4")) {
                            assUrl4 = urlObject.optString("assUrl_4", assUrl4);
                        }
                        if (urlObject.has("assUrl_5")) {
                            // assUrl5 fills two slots in lowerBody2Urls and two in
                            // challenge21DaysUrls.
                            assUrl5 = urlObject.optString("assUrl_5", assUrl5);
                        }
                        if (urlObject.has("assUrl_6")) {
                            assUrl6 = urlObject.optString("assUrl_6", assUrl6);
                        }
                        if (urlObject.has("assUrl_7")) {
                            assUrl7 = urlObject.optString("assUrl_7", assUrl7);
                        }
                        if (urlObject.has("assUrl_9")) {
                            assUrl9 = urlObject.optString("assUrl_9", assUrl9);
                        }
                        if (urlObject.has("assUrl_11")) {
                            assUrl11 = urlObject.optString("assUrl_11", assUrl11);
                        }

                        // Among the lists here, legUrl1 appears only in slot 4 of warmUpUrls.
                        if (urlObject.has("legUrl_1")) {
                            legUrl1 = urlObject.optString("legUrl_1", legUrl1);
                        }
                        if (urlObject.has("legUrl_2")) {
                            legUrl2 = urlObject.optString("legUrl_2", legUrl2);
                        }
                        if (urlObject.has("legUrl_3")) {
                            legUrl3 = urlObject.optString("legUrl_3", legUrl3);
                        }
                        if (urlObject.has("legUrl_4")) {
                            legUrl4 = urlObject.optString("legUrl_4", legUrl4);
                        }
                        if (urlObject.has("legUrl_5")) {
                            legUrl5 = urlObject.optString("legUrl_5", legUrl5);
                        }
                        if (urlObject.has("legUrl_6")) {
                            legUrl6 = urlObject.optString("legUrl_6", legUrl6);
                        }
                        // legUrl7 and legUrl8 fill slots 2 and 3 of lowerBody1Urls. If only
                        // legUrl_7 is sent, slot 2 gets the new link and slot 3 keeps its default,
                        // because legUrl8 was copied during field initialization.
                        if (urlObject.has("legUrl_7")) {
                            legUrl7 = urlObject.optString("legUrl_7", legUrl7);
                        }
                        if (urlObject.has("legUrl_8")) {
                            legUrl8 = urlObject.optString("legUrl_8", legUrl8);
                        }
                        if (urlObject.has("legUrl_9")) {
                            legUrl9 = urlObject.optString("legUrl_9", legUrl9);
                        }
                        if (urlObject.has("legUrl_10")) {
                            legUrl10 = urlObject.optString("legUrl_10", legUrl10);
                        }
                        if (urlObject.has("legUrl_11")) {
                            legUrl11 = urlObject.optString("legUrl_11", legUrl11);
                        }
                        if (urlObject.has("legUrl_12")) {
                            legUrl12 = urlObject.optString("legUrl_12", legUrl12);
                        }
                        if (urlObject.has("legUrl_13")) {
                            legUrl13 = urlObject.optString("legUrl_13", legUrl13);
                        }

                        if (urlObject.has("warm_up_1")) {
                            warmUp1 = urlObject.optString("warm_up_1", warmUp1);
                        }
                        if (urlObject.has("warm_up_2")) {
                            warmUp2 = urlObject.optString("warm_up_2", warmUp2);
                        }
                        if (urlObject.has("warm_up_3")) {
                            warmUp3 = urlObject.optString("warm_up_3", warmUp3);
                        }
                        if (urlObject.has("warm_up_4")) {
                            warmUp4 = urlObject.optString("warm_up_4", warmUp4);
                        }
                        // warmUp5 also feeds lowerBody1StretchUrls and lowerBody3StretchUrls.
                        if (urlObject.has("warm_up_5")) {
                            warmUp5 = urlObject.optString("warm_up_5", warmUp5);
                        }

                        if (urlObject.has("stretch_1")) {
                            stretch1 = urlObject.optString("stretch_1", stretch1);
                        }
                        if (urlObject.has("stretch_2")) {
                            stretch2 = urlObject.optString("stretch_2", stretch2);
                        }
                        // stretch3 also appears in fullBody1StretchUrls, fullBody3StretchUrls,
                        // challenge21DaysUrls and stretchBeforeSleepUrls, so all of them pick up
                        // this override in the rebuild.
                        if (urlObject.has("stretch_3")) {
                            stretch3 = urlObject.optString("stretch_3", stretch3);
                        }
                        if (urlObject.has("stretch_4")) {
                            stretch4 = urlObject.optString("stretch_4", stretch4);
                        }
                        if (urlObject.has("stretch_5")) {
                            stretch5 = urlObject.optString("stretch_5", stretch5);
                        }
                        if (urlObject.has("stretch_6")) {
                            stretch6 = urlObject.optString("stretch_6", stretch6);
                        }
                        if (urlObject.has("stretch_7")) {
                            stretch7 = urlObject.optString("stretch_7", stretch7);
                        }
                        if (urlObject.has("stretch_8")) {
                            stretch8 = urlObject.optString("stretch_8", stretch8);
                        }

                        if (urlObject.has("stretch_9")) {
                            stretch9 = urlObject.optString("stretch_9", stretch9);
                        }

                        if (urlObject.has("full_body_3_1")) {
                            fullBody31 = urlObject.optString("full_body_3_1", fullBody31);
                        }
                        if (urlObject.has("full_body_3_3")) {
                            fullBody33 = urlObject.optString("full_body_3_3", fullBody33);
                        }
                        if (urlObject.has("full_body_3_4")) {
                            fullBody34 = urlObject.optString("full_body_3_4", fullBody34);
                        }
                        if (urlObject.has("full_body_3_5")) {
                            fullBody35 = urlObject.optString("full_body_3_5", fullBody35);
                        }
                        if (urlObject.has("full_body_3_7")) {
                            fullBody37 = urlObject.optString("full_body_3_7", fullBody37);
                        }
                        if (urlObject.has("full_body_3_8")) {
                            fullBody38 = urlObject.optString("full_body_3_8", fullBody38);
                        }
                        if (urlObject.has("full_body_3_9")) {
                            fullBody39 = urlObject.optString("full_body_3_9", fullBody39);
                        }

                        if (urlObject.has("full_body_4_2")) {
                            fullBody42 = urlObject.optString("full_body_4_2", fullBody42);
                        }
                        if (urlObject.has("full_body_4_3")) {
                            fullBody43 = urlObject.optString("full_body_4_3", fullBody43);
                        }
                        if (urlObject.has("full_body_4_4")) {
                            // fullBody44 appears in fullBody4Urls, abs1Urls and upperBody2Urls.
                            fullBody44 = urlObject.optString("full_body_4_4", fullBody44);
                        }
                        if (urlObject.has("full_body_4_6")) {
                            fullBody46 = urlObject.optString("full_body_4_6", fullBody46);
                        }
                        if (urlObject.has("full_body_4_7")) {
                            fullBody47 = urlObject.optString("full_body_4_7", fullBody47);
                        }
                        if (urlObject.has("full_body_4_8")) {
                            fullBody48 = urlObject.optString("full_body_4_8", fullBody48);
                        }
                        if (urlObject.has("full_body_4_9")) {
                            fullBody49 = urlObject.optString("full_body_4_9", fullBody49);
                        }
                        if (urlObject.has("full_body_4_10")) {
                            // fullBody410 fills the last slot of fullBody4Urls and slot 11 of
                            // challenge21DaysUrls.
                            fullBody410 = urlObject.optString("full_body_4_10", fullBody410);
                        }

                        if (urlObject.has("abs_1_4")) {
                            abs14 = urlObject.optString("abs_1_4", abs14);
                        }
                        if (urlObject.has("abs_1_5")) {
                            abs15 = urlObject.optString("abs_1_5", abs15);
                        }
                        if (urlObject.has("abs_1_7")) {
                            abs17 = urlObject.optString("abs_1_7", abs17);
                        }

                        if (urlObject.has("upper_body_1_5")) {
                            upperBody15 = urlObject.optString("upper_body_1_5", upperBody15);
                        }
                        if (urlObject.has("upper_body_1_6")) {
                            upperBody16 = urlObject.optString("upper_body_1_6", upperBody16);
                        }
                        if (urlObject.has("upper_body_1_7")) {
                            upperBody17 = urlObject.optString("upper_body_1_7", upperBody17);
                        }

                        if (urlObject.has("upper_body_2_1")) {
                            upperBody21 = urlObject.optString("upper_body_2_1", upperBody21);
                        }
                        if (urlObject.has("upper_body_2_3")) {
                            upperBody23 = urlObject.optString("upper_body_2_3", upperBody23);
                        }
                        if (urlObject.has("upper_body_2_4")) {
                            upperBody24 = urlObject.optString("upper_body_2_4", upperBody24);
                        }
                        if (urlObject.has("upper_body_2_6")) {
                            upperBody26 = urlObject.optString("upper_body_2_6", upperBody26);
                        }
                        if (urlObject.has("upper_body_2_7")) {
                            upperBody26 = urlObject.optString("upper_body_2_7", upperBody26);
                        }

                        if (urlObject.has("lower_body_1_1")) {
                            lowerBody11 = urlObject.optString("lower_body_1_1", lowerBody11);
                        }
                        if (urlObject.has("lower_body_1_6")) {
                            lowerBody16 = urlObject.optString("lower_body_1_6", lowerBody16);
                        }

                        // lowerBody25 feeds both abs1Urls and lowerBody2Urls.
                        if (urlObject.has("lower_body_2_5")) {
                            lowerBody25 = urlObject.optString("lower_body_2_5", lowerBody25);
                        }


                        if (urlObject.has("lower_body_3_1")) {
                            lowerBody31 = urlObject.optString("lower_body_3_1", lowerBody31);
                        }
                        if (urlObject.has("lower_body_3_2")) {
                            lowerBody3Second = urlObject.optString("lower_body_3_2", lowerBody3Second);
                        }
                        if (urlObject.has("lower_body_3_3")) {
                            lowerBody3Third = urlObject.optString("lower_body_3_3", lowerBody3Third);
                        }
                        if (urlObject.has("lower_body_3_1")) {
                            lowerBody31 = urlObject.optString("lower_body_3_1", lowerBody31);
                        }
                        if (urlObject.has("lower_body_3_5")) {
                            lowerBody3Fourth = urlObject.optString("lower_body_3_5", lowerBody3Fourth);
                        }

                        // reverseCrunchUrl fills slot 3 of challenge21DaysUrls.
                        if (urlObject.has("url_reverse_crunch")) {
                            reverseCrunchUrl = urlObject.optString("url_reverse_crunch", reverseCrunchUrl);
                        }
                        if (urlObject.has("url_punches")) {
                            punchesUrl = urlObject.optString("url_punches", reverseCrunchUrl);
                        }

                        if (urlObject.has("url_wall_push_ups")) {
                            wallPushUpsUrl = urlObject.optString("url_wall_push_ups", reverseCrunchUrl);
                        }
                        if (urlObject.has("url_box_push_ups")) {
                            boxPushUpsUrl = urlObject.optString("url_box_push_ups", reverseCrunchUrl);
                        }

                        if (urlObject.has("url_bird_dog")) {
                            birdDogUrl = urlObject.optString("url_bird_dog", reverseCrunchUrl);
                        }

                        if (urlObject.has("url_clapping_crunch")) {
                            clappingCrunchUrl = urlObject.optString("url_clapping_crunch", reverseCrunchUrl);
                        }

                        if (urlObject.has("url_cobra_stretch")) {
                            cobraStretchUrl = urlObject.optString("url_cobra_stretch", reverseCrunchUrl);
                        }

                        if (urlObject.has("url_scissors")) {
                            scissorsUrl = urlObject.optString("url_scissors", reverseCrunchUrl);
                        }

                        if (urlObject.has("url_side_lunge")) {
                            sideLungeUrl = urlObject.optString("url_side_lunge", reverseCrunchUrl);
                        }

                        // These four keys feed only stretchBeforeSleepUrls, and each fills two
                        // adjacent slots there.
                        if (urlObject.has("url_kneeling_lunge_stretch")) {
                            kneelingLungeStretchUrl = urlObject.optString("url_kneeling_lunge_stretch", kneelingLungeStretchUrl);
                        }

                        if (urlObject.has("url_calf_stretch")) {
                            calfStretchUrl = urlObject.optString("url_calf_stretch", calfStretchUrl);
                        }

                        if (urlObject.has("url_triceps_stretch")) {
                            tricepsStretchUrl = urlObject.optString("url_triceps_stretch", tricepsStretchUrl);
                        }

                        if (urlObject.has("url_spine_lumbar_twist_stretch")) {
                            spineLumbarTwistStretchUrl = urlObject.optString("url_spine_lumbar_twist_stretch", spineLumbarTwistStretchUrl);
                        }

                        // Rebuild step. Each array built during field initialization still holds
                        // the old strings, so it is created again from the current field values
                        // and stored under its key, replacing the default array. Rebuilds must
                        // come after all overrides, or an array would miss a later change. The
                        // element order repeats the field initializers and must be kept in step
                        // with them.
                        warmUpUrls = new String[]{warmUp1, warmUp2, warmUp3, warmUp4, legUrl1, warmUp5};
                        urlGroups.put("urls_warm_up", warmUpUrls);

                        stretchUrls = new String[]{stretch1, stretch2, stretch3, stretch4, stretch5, stretch6, stretch7, stretch8, stretch9};
                        urlGroups.put("urls_stretch", stretchUrls);

                        // Keeps the same thirteen-slot shape as the default, so each position
                        // means the same thing before and after overrides.
                        fullBody1Urls = new String[]{url1, url2, url3, url4, url5, url6, url7, url8, url9, url10, url11, url12, url12};
                        urlGroups.put("urls_full_body_1", fullBody1Urls);

                        fullBody2Urls = new String[]{url1, url3, absUrl13, assUrl3};
                        urlGroups.put("urls_full_body_2", fullBody2Urls);


                        fullBody3Urls = new String[]{fullBody31, url7, fullBody33, fullBody34, fullBody35, fullBody3Extra, fullBody37, fullBody38, fullBody39, absUrl11};
                        urlGroups.put("urls_full_body_3", fullBody3Urls);

                        fullBody4Urls = new String[]{absUrl6, fullBody42, fullBody43, fullBody44, absUrl13, fullBody46, fullBody47, fullBody48, fullBody49, fullBody410};
                        urlGroups.put("urls_full_body_4", fullBody4Urls);

                        abs1Urls = new String[]{absUrl11, absUrl5, url8, url12, url12, lowerBody25, fullBody44};
                        urlGroups.put("urls_abs_1", abs1Urls);

                        upperBody1Urls = new String[]{fullBody46, url7, url11, absUrl4, upperBody15, upperBody16, upperBody17};
                        urlGroups.put("urls_upper_body_1", upperBody1Urls);

                        upperBody2Urls = new String[]{upperBody21, upperBody21, upperBody23, upperBody24, fullBody44, upperBody26, upperBody26};
                        urlGroups.put("urls_upper_body_2", upperBody2Urls);

                        lowerBody1Urls = new String[]{lowerBody11, legUrl2, legUrl7, legUrl8, url10, lowerBody16};
                        urlGroups.put("urls_lower_body_1", lowerBody1Urls);

                        lowerBody2Urls = new String[]{assUrl4, assUrl5, assUrl5, assUrl9, lowerBody25, assUrl7, assUrl7};
                        urlGroups.put("urls_lower_body_2", lowerBody2Urls);

                        lowerBody3Urls = new String[]{lowerBody31, lowerBody3Second, lowerBody3Third, url2, lowerBody3Fourth};
                        urlGroups.put("urls_lower_body_3", lowerBody3Urls);


                        fullBody1StretchUrls = new String[]{stretch3, stretch4};
                        urlGroups.put("urls_full_body_1_stretch", fullBody1StretchUrls);

                        fullBody2StretchUrls = new String[]{stretch7, stretch4, stretch6};
                        urlGroups.put("urls_full_body_2_stretch", fullBody2StretchUrls);

                        fullBody3StretchUrls = new String[]{stretch1, stretch3, stretch6};
                        urlGroups.put("urls_full_body_3_stretch", fullBody3StretchUrls);

                        fullBody4StretchUrls = new String[]{stretch1, stretch2, stretch6};
                        urlGroups.put("urls_full_body_4_stretch", fullBody4StretchUrls);

                        abs1StretchUrls = new String[]{cobraStretchUrl, stretch7};
                        urlGroups.put("urls_abs_1_stretch", abs1StretchUrls);

                        upperBody1StretchUrls = new String[]{stretch1, stretch5};
                        urlGroups.put("urls_upper_body_1_stretch", upperBody1StretchUrls);

                        upperBody2StretchUrls = new String[]{stretch1, stretch2};
                        urlGroups.put("urls_upper_body_2_stretch", upperBody2StretchUrls);

                        lowerBody1StretchUrls = new String[]{stretch9, warmUp5};
                        urlGroups.put("urls_lower_body_1_stretch", lowerBody1StretchUrls);

                        lowerBody2StretchUrls = new String[]{stretch8, stretch4};
                        urlGroups.put("urls_lower_body_2_stretch", lowerBody2StretchUrls);

                        lowerBody3StretchUrls = new String[]{stretch8, warmUp5};
                        urlGroups.put("urls_lower_body_3_stretch", lowerBody3StretchUrls);

                        // Slot order matches exerciseIndexes, as in the default array.
                        challenge21DaysUrls = new String[]{
                                punchesUrl, url1, absUrl11, reverseCrunchUrl, url6, wallPushUpsUrl, boxPushUpsUrl,
                                absUrl4, url4, sideLungeUrl, birdDogUrl, fullBody410, clappingCrunchUrl,
                                assUrl5, assUrl5, url10, absUrl13, assUrl7, assUrl7, scissorsUrl, assUrl4, url8,
                                cobraStretchUrl, stretch3, stretch7, stretch5
                        };
                        urlGroups.put("urls_21_days_challenge", challenge21DaysUrls);

                        stretchBeforeSleepUrls = new String[]{
                                kneelingLungeStretchUrl, kneelingLungeStretchUrl, calfStretchUrl, calfStretchUrl,
                                tricepsStretchUrl, tricepsStretchUrl, stretch3, cobraStretchUrl, stretch5, spineLumbarTwistStretchUrl, spineLumbarTwistStretchUrl
                        };
                        // Last put. urlGroups now holds 24 keys, each mapped to a rebuilt array.
                        urlGroups.put("urls_stretch_before_sleep", stretchBeforeSleepUrls);

                    }
            }
            }
        } catch (JSONException e) {
            // A malformed string is only printed. The defaults stored at the start of loadUrls
            // stay in urlGroups.
            e.printStackTrace();
        }

    }


    /**
     * Opens the video that VideoUrlAtIndexLoader resolves for the given index and groupId. It does
     * nothing when the context is null.
     */
    public void watchVideo(Context context, int index, int groupId) {
        if (context == null){
            return;
        }
        // Starts empty so a lookup failure leaves nothing to open; the isEmpty check below then
        // skips the launch.
        String url = "";
        try {
            // VideoUrlAtIndexLoader picks the link from index and groupId. Any exception it throws
            // is caught here, so watchVideo does not throw from the lookup.
            url = new VideoUrlAtIndexLoader(index).loadVideoUrlAt(context, groupId);
        }catch (Exception e){
            // Records index, groupId and the warm-up preference as an event, and then the
            // exception itself.
            ErrorLogger.getInstance().logEvent("watchVideo,index=" +index + ",type=" +groupId
            + ",doWarmUp=" +WorkoutPrefs.isWarmUpEnabled(context));
            ErrorLogger.getInstance().logException(e);
        }
        // TextUtils.isEmpty is true for null as well as for an empty string, so a loader that
        // returns null also skips the launch.
        if (!TextUtils.isEmpty(url)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            try {
                // Limits the intent to the YouTube app package. If that app is absent,
                // startActivity throws ActivityNotFoundException and the catch below tries again.
                i.setPackage("com.google.android.youtube");
                i.setData(Uri.parse(url));
                // NEW_TASK lets the launch work from an application or service context, where
                // startActivity without this flag throws.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }catch (Exception e) {
                // Fall back to any app that can open the url when the YouTube app is missing
                try {
                    // A new intent drops the package restriction set on i, so the system may pick
                    // any app that handles the link.
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    // Runs only after the fallback launch succeeds. If the fallback also throws,
                    // this line is skipped and ex is printed instead.
                    e.printStackTrace();
                }catch (Exception ex){
                    // No app handled the link, so the failure is printed and watchVideo returns
                    // without opening anything.
                    ex.printStackTrace();
                }
            }
        }
    }
}
