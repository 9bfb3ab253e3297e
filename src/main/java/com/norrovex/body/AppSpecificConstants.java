/*
 * Holds the app's built-in catalogue as static tables: exercises, per-gender resource lookups,
 * workouts and challenge definitions. All of it is built during class initialization, and the four
 * maps are filled by private factory methods called from their field initializers, so they are
 * complete before any other code reads the class. The tables are linked by string keys and
 * positions. An exercise's short name plus "_m" or "_f" is its key in the raw-resource maps, and a
 * challenge category's third column plus the same suffix is its key in the drawable maps. The four
 * builtin_challenges_* grids share row and column positions with builtin_challenges_categories. No
 * method here checks these links, so they hold only as long as edits keep every table in step.
 */
package com.norrovex.body;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, so nothing here needs an instance; every value is reached through the
 * class name.
 */
public class AppSpecificConstants {
    public static String SKU_PROVERSION = "com.norrovex.body.proversion";
    public static String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Set to "Reps", and the step strings in builtin_workouts also give a rep count as their
     * middle number.
     */
    public static String exerciseType = "Reps";
    /**
     * Starts empty, so a membership check against it fails for every id and a loop over it runs
     * zero times.
     */
    public static int[] challenges_excluded_exo = {
    };

    /**
     * Empty as well. Left and right variants such as pushups_single_left and pushups_single_right
     * are separate rows of builtin_exercises, each with its own resource keys.
     */
    public static int[] builtin_onesided_exercises_ids = {
    };

    /**
     * Each row holds eight strings: the four columns named in the comment, then four numbers
     * stored as text, which a reader must parse. Pushups and squats rows carry 1,2,1,2 and situps
     * and pullups rows carry 1,1,1,2, so the sixth column is the only one that changes with the
     * class. Counting from 0 there are 18 pushups, 13 squats, 27 situps and 5 pullups rows, giving
     * indices 0 to 62; row 22, for example, is squats_forwardlunges_right. Appending a row keeps
     * earlier positions, while inserting or reordering shifts them.
     */
    public static String[][] builtin_exercises = {
        // {short name, name, muscles, class, ...}

        {"pushups_bicycle", "bicycle pushups",                  "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_clap",    "clap pushups",                     "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_classic", "classic pushups",                  "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_decline", "decline pushups",                  "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_decline_narrow", "decline-narrow pushups",    "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_decline_wide",   "decline-wide pushups",      "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_knee",           "knee pushups",              "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_narrow",         "narrow pushups",            "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_raisedleg_left", "raised-leg pushups(left)",  "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_raisedleg_right","raised-leg pushups(right)", "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_reverse",        "reverse pushups",           "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_shoulder",       "shoulder pushups",          "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_single_left",    "one-hand pushups(left)",    "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_single_right",   "one-hand pushups(right)",   "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_staggered_left", "staggered pushups (left)",  "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_staggered_right","staggered pushups (right)", "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_sweep",          "sweep pushups",             "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},
        {"pushups_wide",           "wide pushups",              "chest,shoulders,triceps", "pushups",  "1", "2",  "1", "2"},

        {"squats_benchjump",       "bench-jump",                "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_benchlunges_left","bench lunges(left)",        "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_benchlunges_right","bench lunges(right)",      "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_forwardlunges_left", "forward lunges(left)",   "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_forwardlunges_right","forward lunges(right)",  "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_handsforward",    "hands-forward squats",      "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_jump",            "jump squats",               "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_overhead",        "overhead squats",           "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_prayer",          "prayer squats",             "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_seat",            "seat squats",               "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_stepup",          "step-ups",                  "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_sumo",            "sumo squats",               "legs",                    "squats",   "1", "2",  "1", "2"},
        {"squats_x",               "x squats",                  "legs",                    "squats",   "1", "2",  "1", "2"},

        {"situps_benchsitups",     "bench situps",              "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_betweenknees",    "between-knees situps",      "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_bicycle",         "bicycle abs",               "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_classic",         "classic situps",            "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_crisscross",      "crisscross situps",         "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_crunches",        "crunches",                  "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_elbow",           "elbow situps",              "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_elbowtoknee",     "elbow-to-knee situps",      "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_handsup",         "hands-up situps",           "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_hanginglegraises","hanging-leg raises",        "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_hanginglegsidetoside", "hanging-leg side-to-side", "abs",                 "situps",   "1", "1",  "1", "2"},
        {"situps_legpush",         "leg-pushes",                "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_legraiseandpush", "leg-raise-and-push",        "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_legraises",       "leg-raises",                "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_legstosky",       "legs-to-sky",               "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_plank",           "plank",                     "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_plank180",        "plank-180",                 "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_planksidetoside", "plank-side-to-side",        "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_planktopushup",   "plank-to-pushup",           "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_s_ups",           "s-ups situps",              "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_s_ups2",          "s-ups situps 2",            "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_scissors",        "scissors",                  "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_sidetoside",      "side-to-side situps",       "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_thighrub",        "thigh-rub situps",          "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_touchtoes",       "touch-toes situps",         "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_v_ups_high",      "v-ups-high",                "abs",                     "situps",   "1", "1",  "1", "2"},
        {"situps_v_ups_low",       "v-ups-low",                 "abs",                     "situps",   "1", "1",  "1", "2"},

        {"pullups_classic",        "classic pullups",           "back,biceps",             "pullups",  "1", "1",  "1", "2"},
        {"pullups_narrow",         "narrow pullups",            "back,biceps",             "pullups",  "1", "1",  "1", "2"},
        {"pullups_reverse",        "reverse pullups",           "back,biceps",             "pullups",  "1", "1",  "1", "2"},
        {"pullups_sidetoside",     "side-to-side pullups",      "back,biceps",             "pullups",  "1", "1",  "1", "2"},
        {"pullups_wide",           "wide pullups",              "back,biceps",             "pullups",  "1", "1",  "1", "2"}
    };

    // Maps built-in exercise Ids with resources file Ids.
    public static final Map<String, Integer> builtin_exercises_ids_m = createMapM();

    /**
     * Builds the "_m" resource table with one entry per builtin_exercises row, 63 in all. Each key
     * is the row's short name plus "_m"; for example, "pushups_classic" becomes
     * "pushups_classic_m" and maps to R.raw.pushups_classic_m. A new exercise row needs a matching
     * put here and in createMapF, and a matching raw resource, or the R.raw reference will not
     * compile. For a key that was never put, get returns null rather than failing here.
     */
    private static Map<String, Integer> createMapM() {
        // In a HashMap, a second put with an existing key replaces the earlier value, so each
        // short name must appear once to keep one entry per exercise.
        Map<String, Integer> myMap = new HashMap<String, Integer>();

        // Pushups entries come first, in the same order as their rows in builtin_exercises. A
        // HashMap keeps no insertion order, so this order only helps when matching the table by
        // eye.
        myMap.put("pushups_bicycle_m", R.raw.pushups_bicycle_m);
        myMap.put("pushups_clap_m", R.raw.pushups_clap_m);
        myMap.put("pushups_classic_m", R.raw.pushups_classic_m);
        myMap.put("pushups_decline_m", R.raw.pushups_decline_m);
        myMap.put("pushups_decline_narrow_m", R.raw.pushups_decline_narrow_m);
        myMap.put("pushups_decline_wide_m", R.raw.pushups_decline_wide_m);
        myMap.put("pushups_knee_m", R.raw.pushups_knee_m);
        myMap.put("pushups_narrow_m", R.raw.pushups_narrow_m);
        myMap.put("pushups_raisedleg_left_m", R.raw.pushups_raisedleg_left_m);
        myMap.put("pushups_raisedleg_right_m", R.raw.pushups_raisedleg_right_m);
        myMap.put("pushups_reverse_m", R.raw.pushups_reverse_m);
        myMap.put("pushups_shoulder_m", R.raw.pushups_shoulder_m);
        myMap.put("pushups_single_left_m", R.raw.pushups_single_left_m);
        myMap.put("pushups_single_right_m", R.raw.pushups_single_right_m);
        myMap.put("pushups_staggered_left_m", R.raw.pushups_staggered_left_m);
        myMap.put("pushups_staggered_right_m", R.raw.pushups_staggered_right_m);
        myMap.put("pushups_sweep_m", R.raw.pushups_sweep_m);
        myMap.put("pushups_wide_m", R.raw.pushups_wide_m);
        // The squats block starts here, matching rows 18 to 30 of builtin_exercises.
        myMap.put("squats_benchjump_m", R.raw.squats_benchjump_m);
        myMap.put("squats_benchlunges_left_m", R.raw.squats_benchlunges_left_m);
        myMap.put("squats_benchlunges_right_m", R.raw.squats_benchlunges_right_m);
        myMap.put("squats_forwardlunges_left_m", R.raw.squats_forwardlunges_left_m);
        myMap.put("squats_forwardlunges_right_m", R.raw.squats_forwardlunges_right_m);
        myMap.put("squats_handsforward_m", R.raw.squats_handsforward_m);
        myMap.put("squats_jump_m", R.raw.squats_jump_m);
        myMap.put("squats_overhead_m", R.raw.squats_overhead_m);
        myMap.put("squats_prayer_m", R.raw.squats_prayer_m);
        myMap.put("squats_seat_m", R.raw.squats_seat_m);
        myMap.put("squats_stepup_m", R.raw.squats_stepup_m);
        myMap.put("squats_sumo_m", R.raw.squats_sumo_m);
        myMap.put("squats_x_m", R.raw.squats_x_m);
        // The situps block starts here, matching rows 31 to 57, the largest class with 27 entries.
        myMap.put("situps_benchsitups_m", R.raw.situps_benchsitups_m);
        myMap.put("situps_betweenknees_m", R.raw.situps_betweenknees_m);
        myMap.put("situps_bicycle_m", R.raw.situps_bicycle_m);
        myMap.put("situps_classic_m", R.raw.situps_classic_m);
        myMap.put("situps_crisscross_m", R.raw.situps_crisscross_m);
        myMap.put("situps_crunches_m", R.raw.situps_crunches_m);
        myMap.put("situps_elbow_m", R.raw.situps_elbow_m);
        myMap.put("situps_elbowtoknee_m", R.raw.situps_elbowtoknee_m);
        myMap.put("situps_handsup_m", R.raw.situps_handsup_m);
        myMap.put("situps_hanginglegraises_m", R.raw.situps_hanginglegraises_m);
        myMap.put("situps_hanginglegsidetoside_m", R.raw.situps_hanginglegsidetoside_m);
        myMap.put("situps_legpush_m", R.raw.situps_legpush_m);
        myMap.put("situps_legraiseandpush_m", R.raw.situps_legraiseandpush_m);
        myMap.put("situps_legraises_m", R.raw.situps_legraises_m);
        myMap.put("situps_legstosky_m", R.raw.situps_legstosky_m);
        myMap.put("situps_plank_m", R.raw.situps_plank_m);
        myMap.put("situps_plank180_m", R.raw.situps_plank180_m);
        myMap.put("situps_planksidetoside_m", R.raw.situps_planksidetoside_m);
        myMap.put("situps_planktopushup_m", R.raw.situps_planktopushup_m);
        myMap.put("situps_s_ups_m", R.raw.situps_s_ups_m);
        myMap.put("situps_s_ups2_m", R.raw.situps_s_ups2_m);
        myMap.put("situps_scissors_m", R.raw.situps_scissors_m);
        myMap.put("situps_sidetoside_m", R.raw.situps_sidetoside_m);
        myMap.put("situps_thighrub_m", R.raw.situps_thighrub_m);
        myMap.put("situps_touchtoes_m", R.raw.situps_touchtoes_m);
        myMap.put("situps_v_ups_high_m", R.raw.situps_v_ups_high_m);
        myMap.put("situps_v_ups_low_m", R.raw.situps_v_ups_low_m);
        // The pullups block closes the map, matching rows 58 to 62.
        myMap.put("pullups_classic_m", R.raw.pullups_classic_m);
        myMap.put("pullups_narrow_m", R.raw.pullups_narrow_m);
        myMap.put("pullups_reverse_m", R.raw.pullups_reverse_m);
        myMap.put("pullups_sidetoside_m", R.raw.pullups_sidetoside_m);
        myMap.put("pullups_wide_m", R.raw.pullups_wide_m);

        return myMap;
    }

    /**
     * Static initializers run in textual order, so this map is built after
     * builtin_exercises_ids_m. Neither factory reads the other, so that order does not change
     * their contents.
     */
    public static final Map<String, Integer> builtin_exercises_ids_f = createMapF();

    /**
     * Mirrors createMapM with the "_f" suffix: the same 63 short names in the same order, each
     * mapped to the R.raw entry of the same name. Because both maps stay in step, a short name
     * resolves under either suffix; for example, "situps_plank180" gives "situps_plank180_f" here
     * and "situps_plank180_m" in the other map.
     */
    private static Map<String, Integer> createMapF() {
        Map<String, Integer> myMap = new HashMap<String, Integer>();

        myMap.put("pushups_bicycle_f", R.raw.pushups_bicycle_f);
        myMap.put("pushups_clap_f", R.raw.pushups_clap_f);
        myMap.put("pushups_classic_f", R.raw.pushups_classic_f);
        myMap.put("pushups_decline_f", R.raw.pushups_decline_f);
        myMap.put("pushups_decline_narrow_f", R.raw.pushups_decline_narrow_f);
        myMap.put("pushups_decline_wide_f", R.raw.pushups_decline_wide_f);
        myMap.put("pushups_knee_f", R.raw.pushups_knee_f);
        myMap.put("pushups_narrow_f", R.raw.pushups_narrow_f);
        myMap.put("pushups_raisedleg_left_f", R.raw.pushups_raisedleg_left_f);
        myMap.put("pushups_raisedleg_right_f", R.raw.pushups_raisedleg_right_f);
        myMap.put("pushups_reverse_f", R.raw.pushups_reverse_f);
        myMap.put("pushups_shoulder_f", R.raw.pushups_shoulder_f);
        myMap.put("pushups_single_left_f", R.raw.pushups_single_left_f);
        myMap.put("pushups_single_right_f", R.raw.pushups_single_right_f);
        myMap.put("pushups_staggered_left_f", R.raw.pushups_staggered_left_f);
        myMap.put("pushups_staggered_right_f", R.raw.pushups_staggered_right_f);
        myMap.put("pushups_sweep_f", R.raw.pushups_sweep_f);
        myMap.put("pushups_wide_f", R.raw.pushups_wide_f);
        myMap.put("squats_benchjump_f", R.raw.squats_benchjump_f);
        myMap.put("squats_benchlunges_left_f", R.raw.squats_benchlunges_left_f);
        myMap.put("squats_benchlunges_right_f", R.raw.squats_benchlunges_right_f);
        myMap.put("squats_forwardlunges_left_f", R.raw.squats_forwardlunges_left_f);
        myMap.put("squats_forwardlunges_right_f", R.raw.squats_forwardlunges_right_f);
        myMap.put("squats_handsforward_f", R.raw.squats_handsforward_f);
        myMap.put("squats_jump_f", R.raw.squats_jump_f);
        myMap.put("squats_overhead_f", R.raw.squats_overhead_f);
        myMap.put("squats_prayer_f", R.raw.squats_prayer_f);
        myMap.put("squats_seat_f", R.raw.squats_seat_f);
        myMap.put("squats_stepup_f", R.raw.squats_stepup_f);
        myMap.put("squats_sumo_f", R.raw.squats_sumo_f);
        myMap.put("squats_x_f", R.raw.squats_x_f);
        myMap.put("situps_benchsitups_f", R.raw.situps_benchsitups_f);
        myMap.put("situps_betweenknees_f", R.raw.situps_betweenknees_f);
        myMap.put("situps_bicycle_f", R.raw.situps_bicycle_f);
        myMap.put("situps_classic_f", R.raw.situps_classic_f);
        myMap.put("situps_crisscross_f", R.raw.situps_crisscross_f);
        myMap.put("situps_crunches_f", R.raw.situps_crunches_f);
        myMap.put("situps_elbow_f", R.raw.situps_elbow_f);
        myMap.put("situps_elbowtoknee_f", R.raw.situps_elbowtoknee_f);
        myMap.put("situps_handsup_f", R.raw.situps_handsup_f);
        myMap.put("situps_hanginglegraises_f", R.raw.situps_hanginglegraises_f);
        myMap.put("situps_hanginglegsidetoside_f", R.raw.situps_hanginglegsidetoside_f);
        myMap.put("situps_legpush_f", R.raw.situps_legpush_f);
        myMap.put("situps_legraiseandpush_f", R.raw.situps_legraiseandpush_f);
        myMap.put("situps_legraises_f", R.raw.situps_legraises_f);
        myMap.put("situps_legstosky_f", R.raw.situps_legstosky_f);
        myMap.put("situps_plank_f", R.raw.situps_plank_f);
        myMap.put("situps_plank180_f", R.raw.situps_plank180_f);
        myMap.put("situps_planksidetoside_f", R.raw.situps_planksidetoside_f);
        myMap.put("situps_planktopushup_f", R.raw.situps_planktopushup_f);
        myMap.put("situps_s_ups_f", R.raw.situps_s_ups_f);
        myMap.put("situps_s_ups2_f", R.raw.situps_s_ups2_f);
        myMap.put("situps_scissors_f", R.raw.situps_scissors_f);
        myMap.put("situps_sidetoside_f", R.raw.situps_sidetoside_f);
        myMap.put("situps_thighrub_f", R.raw.situps_thighrub_f);
        myMap.put("situps_touchtoes_f", R.raw.situps_touchtoes_f);
        myMap.put("situps_v_ups_high_f", R.raw.situps_v_ups_high_f);
        myMap.put("situps_v_ups_low_f", R.raw.situps_v_ups_low_f);
        myMap.put("pullups_classic_f", R.raw.pullups_classic_f);
        myMap.put("pullups_narrow_f", R.raw.pullups_narrow_f);
        myMap.put("pullups_reverse_f", R.raw.pullups_reverse_f);
        myMap.put("pullups_sidetoside_f", R.raw.pullups_sidetoside_f);
        myMap.put("pullups_wide_f", R.raw.pullups_wide_f);

        return myMap;
    }

    /**
     * Empty, so descriptions.length is 0 and indexing it at any position throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] descriptions = {
    };

    /**
     * Rows differ in length: Starter Workout has 2 + 9 = 11 strings and 100 Reps Workout has 2 +
     * 14 = 16, so a reader must walk each row from index 2 to its own end. Each step splits on
     * commas into three integers; for example, "22,5,10" gives exercise 22, 5 reps and rest 10.
     * The exercise numbers used run from 0 to 61, which lies within the 63 rows of
     * builtin_exercises. The second column uses the same four intensity labels as
     * builtin_challenges_intensity. Every row except Short-Breaks 200 Workout ends on a step with
     * rest 0.
     */
    public static String[][] builtin_workouts = {
        // name, intensity, then one "exercise,reps,rest" entry per step

        {"Starter Workout",     "Beginner",       "2,5,10",   "22,5,10",  "33,5,30",    "2,5,10",   "22,5,10",  "33,5,30",    "2,5,10",  "22,5,10",  "33,5,0"},
        {"Trainee Workout",     "Beginner",       "2,6,10",   "24,7,10",  "35,6,30",    "7,5,10",   "24,7,10",  "35,6,30",    "2,5,10",  "24,7,10",  "35,6,0"},
        {"Learner Workout",     "Beginner",       "7,7,10",   "22,8,10",  "33,10,30",   "2,8,10",   "22,8,10",  "33,10,30",   "7,8,10",  "22,6,10",  "33,5,0"},
        {"Mid-Level Workout",   "Intermediate",   "2,10,10",  "24,12,10", "35,14,30",   "7,7,10",   "24,8,10",  "35,10,30",   "2,8,10",  "24,8,10",  "35,8,0"},
        {"100 Reps Workout",    "Intermediate",   "2,8,0",    "24,7,0",   "35,7,30",    "7,10,0",   "24,8,0",   "35,6,30",    "2,7,0",   "24,8,0",   "35,8,30", "24,8,0",    "35,6,0",   "2,7,30",   "24,5,0",   "35,5,0"},
        {"Shredded Body",       "Intermediate",   "22,20,0",  "4,20,0",   "57,15,20",   "37,15,0",  "27,15,0",  "14,20,20",   "61,15,0", "25,15,0",  "46,15,0"},
        {"Short-Breaks 200 Workout", "Advanced",  "30,30,0",  "22,25,0",  "4,25,5",     "57,15,0",  "37,15,0",  "27,25,5",    "10,25,0", "61,15,0",  "25,25,5"},
        {"High Intensity Workout", "Advanced",    "18,30,20", "4,30,0",   "53,15,0",    "33,15,0",  "23,30,20", "10,30,0",    "57,15,0", "21,30,0",  "42,30,0"},
        {"Swole Muscle Workout", "Advanced",      "30,28,0",  "22,30,20", "4,30,0",     "57,15,0",  "37,15,0",  "23,30,20",   "10,30,0", "61,14,0",  "25,30,0",  "46,28,0"},
        {"Cardio Muscles",      "Intermediate",   "0,30,0",   "16,15,0",  "32,30,0",    "3,15,0",   "23,30,0",  "34,16,0",    "2,14,0",  "24,20,0",  "35,30,0", "0,30,0",    "16,10,0",  "32,30,0"},
        {"Muscle Blasting Workout", "Pro",        "5,15,0",   "58,18,0",  "30,28,0",    "22,30,20", "4,30,0",   "57,15,0",    "37,15,0", "27,30,20", "10,30,0",  "61,14,0",  "25,30,0",   "46,30,0"},
        {"Savage Workout",      "Pro",            "1,15,0",   "60,20,0",  "32,30,0",    "23,30,20", "3,30,0",   "59,15,0",    "39,15,0", "29,30,20", "11,30,0",  "61,15,0",  "21,30,0",   "47,30,0"},
        {"Spartan Workout 300", "Pro",            "4,25,0",   "59,20,0",  "34,30,0",    "16,30,20", "14,30,0",  "58,15,0",    "42,15,0", "27,30,20", "5,30,0",   "61,15,0",  "28,30,0",   "47,30,0"},
    };

    /**
     * Each of the four rows has a position that lines up with the four rows of every
     * builtin_challenges_* grid below, so squats at index 1 goes with row 1 of each grid. The
     * first column matches a class value from column four of builtin_exercises. The third column
     * is the key stem for the image maps; for example, "challenge2" plus "_f" finds
     * R.drawable.challenge2_f.
     */
    public static String[][] builtin_challenges_categories = {
        {"pushups", "PUSHUPS", "challenge1"},
        {"squats", "SQUATS", "challenge2"},
        {"situps", "SITUPS", "challenge3"},
        {"pullups", "PULLUPS", "challenge4"}
    };

    /**
     * Four rows of eight columns, all split the same way: columns 0 to 3 are progressive and 4 to
     * 7 are constant. The column positions are shared with the length, target and intensity grids,
     * so one challenge is a single row and column pair read across all four grids.
     */
    public static String[][] builtin_challenges_progresstype = {
        {"progressive", "progressive", "progressive", "progressive", "constant", "constant", "constant", "constant"},
        {"progressive", "progressive", "progressive", "progressive", "constant", "constant", "constant", "constant"},
        {"progressive", "progressive", "progressive", "progressive", "constant", "constant", "constant", "constant"},
        {"progressive", "progressive", "progressive", "progressive", "constant", "constant", "constant", "constant"}
    };

    /**
     * The brackets follow the name, which Java accepts as the same Integer[][] type used by the
     * other grids. The progressive columns run 15, 30, 60 and 90, and every constant column is
     * 365.
     */
    public static Integer builtin_challenges_length[][] = {
        {15, 30, 60, 90, 365, 365, 365, 365},
        {15, 30, 60, 90, 365, 365, 365, 365},
        {15, 30, 60, 90, 365, 365, 365, 365},
        {15, 30, 60, 90, 365, 365, 365, 365}
    };

    /**
     * The only grid whose rows differ by category. For example, squats (row 1) at column 5 gives
     * target 200, length 365, progress type constant and intensity Intermediate. Pullups targets
     * are the smallest, 5 to 100, while the other three rows span 15 to 300.
     */
    public static Integer[][] builtin_challenges_target = {
        {15,  30,  50,  100, 30,  50,  100, 200},
        {30,  50,  100, 150, 150, 200, 250, 300},
        {20,  50,  80,  100, 50,  100, 200, 300},
        {5,   10,  20,  30,  25,  50,  75,  100}
    };

    /**
     * Columns 0 to 3 and 4 to 7 each run Beginner, Intermediate, Advanced, Pro, so intensity
     * depends on the column alone and is the same in every category row.
     */
    public static String[][] builtin_challenges_intensity = {
        {"Beginner", "Intermediate", "Advanced", "Pro", "Beginner", "Intermediate", "Advanced", "Pro"},
        {"Beginner", "Intermediate", "Advanced", "Pro", "Beginner", "Intermediate", "Advanced", "Pro"},
        {"Beginner", "Intermediate", "Advanced", "Pro", "Beginner", "Intermediate", "Advanced", "Pro"},
        {"Beginner", "Intermediate", "Advanced", "Pro", "Beginner", "Intermediate", "Advanced", "Pro"}
    };

    /**
     * Built during class initialization like the exercise maps. Its keys are the third column of
     * builtin_challenges_categories plus "_m".
     */
    public static final Map<String, Integer> builtin_challenges_images_ids_m = createChallengesImagesIdsMapM();

    /**
     * Holds four entries, one per category row, each mapped to the R.drawable image of the same
     * name. A new category row needs a matching entry here and in createChallengesImagesIdsMapF,
     * or get on its key returns null.
     */
    private static Map<String, Integer> createChallengesImagesIdsMapM() {
        Map<String, Integer> myMap = new HashMap<String, Integer>();
        myMap.put("challenge1_m", R.drawable.challenge1_m);
        myMap.put("challenge2_m", R.drawable.challenge2_m);
        myMap.put("challenge3_m", R.drawable.challenge3_m);
        myMap.put("challenge4_m", R.drawable.challenge4_m);
        return myMap;
    }

    public static final Map<String, Integer> builtin_challenges_images_ids_f = createChallengesImagesIdsMapF();

    /**
     * Uses the same four stems with "_f", so every category resolves in both image maps; for
     * example, the pushups row's "challenge1" gives "challenge1_f" here and "challenge1_m" above.
     */
    private static Map<String, Integer> createChallengesImagesIdsMapF() {
        Map<String, Integer> myMap = new HashMap<String, Integer>();
        myMap.put("challenge1_f", R.drawable.challenge1_f);
        myMap.put("challenge2_f", R.drawable.challenge2_f);
        myMap.put("challenge3_f", R.drawable.challenge3_f);
        myMap.put("challenge4_f", R.drawable.challenge4_f);
        return myMap;
    }

}
