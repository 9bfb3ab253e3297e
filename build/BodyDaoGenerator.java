/*
 * Defines a greenDAO schema of six entities and writes the generated DAO and entity classes into
 * the folder given as the first argument. Setting, Exercise and ChallengeCategory stand alone.
 * Challenge links to a category, Workout links to a challenge, and WorkoutExercise links to an
 * exercise, a workout and a challenge, each through a long foreign-key property. Workout also gets
 * a to-many list of its WorkoutExercise rows through the same workoutid key. Each to-one and
 * to-many call needs its key property to be created first on the entity that holds it.
 */
import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Property;
import de.greenrobot.daogenerator.Schema;
import de.greenrobot.daogenerator.ToMany;

/**
 * The greenDAO schema of com.norrovex.body.dao (schema version 1). Run at generate-sources with
 * the output folder as its argument; the generated classes are not committed.
 */
public class BodyDaoGenerator {

    public static void main(String[] args) throws Exception {
        // Every entity below lands in this package, which the app's activities and adapters
        // import.
        Schema schema = new Schema(1, "com.norrovex.body.dao");

        Entity setting = schema.addEntity("Setting");
        setting.addIdProperty();
        // Each loop adds one property per name, of the type the call names.
        for (String name : new String[]{"unlocked", "isloggedin"}) setting.addBooleanProperty(name);
        for (String name : new String[]{"username", "weight", "dob", "gender"}) setting.addStringProperty(name);
        for (String name : new String[]{"allowgoogletracking", "shouldshowdemo", "annoucements_enabled",
                "voice_enabled", "beep_enabled", "keepscreenon"}) setting.addBooleanProperty(name);
        // No property is marked notNull, so the generated getters return wrapper types that may be
        // null, which is why callers null-check counters such as startedworkouts.
        for (String name : new String[]{"numlaunch", "startedworkouts", "completedworkouts", "version_code"})
            setting.addIntProperty(name);
        for (String name : new String[]{"hasgonetorateapp", "dontaskagain"}) setting.addBooleanProperty(name);
        for (String name : new String[]{"firstimelaunched", "lastimelaunched", "lastimeasked"}) setting.addDateProperty(name);
        setting.addStringProperty("alarms");

        Entity exercise = schema.addEntity("Exercise");
        exercise.addIdProperty();
        for (String name : new String[]{"exerciseid", "intensity", "startingposition", "tempo", "currentbest"})
            exercise.addIntProperty(name);
        exercise.addFloatProperty("speed");
        for (String name : new String[]{"name", "description", "targetmuscle", "category", "video_m", "video_f"})
            exercise.addStringProperty(name);
        for (String name : new String[]{"builtin", "unlocked", "favorite"}) exercise.addBooleanProperty(name);
        exercise.addDateProperty("date");

        Entity category = schema.addEntity("ChallengeCategory");
        category.addIdProperty();
        for (String name : new String[]{"category", "name", "image_m", "image_f"}) category.addStringProperty(name);

        Entity challenge = schema.addEntity("Challenge");
        challenge.addIdProperty();
        for (String name : new String[]{"name", "description", "intensity", "progresstype"}) challenge.addStringProperty(name);
        for (String name : new String[]{"target", "length", "daynumber", "dayscompleted"}) challenge.addIntProperty(name);
        for (String name : new String[]{"started", "completed", "unlocked"}) challenge.addBooleanProperty(name);
        challenge.addDateProperty("currentdate");
        // The foreign key is added as a plain long property first, and then addToOne uses it to
        // give Challenge a lazily loaded ChallengeCategory.
        Property challengecategoryid = challenge.addLongProperty("challengecategoryid").getProperty();
        challenge.addToOne(category, challengecategoryid);

        Entity workout = schema.addEntity("Workout");
        Property workoutId = workout.addIdProperty().getProperty();
        for (String name : new String[]{"name", "intensity", "duration", "formateddate", "repeatdays"})
            workout.addStringProperty(name);
        for (String name : new String[]{"unlocked", "fromchallenge", "custom", "started", "completed", "uploaded", "haschanged"})
            workout.addBooleanProperty(name);
        workout.addDateProperty("date");
        workout.addLongProperty("chronotimeelapsed");
        workout.addIntProperty("challengedaynumber");
        Property workoutChallengeid = workout.addLongProperty("challengeid").getProperty();
        // This link is what PerformWorkoutActivity follows with getChallenge when a challenge-day
        // workout is completed.
        workout.addToOne(challenge, workoutChallengeid);

        Entity workoutExercise = schema.addEntity("WorkoutExercise");
        // The id property is kept so the to-many list further down can sort by it.
        Property workoutExerciseId = workoutExercise.addIdProperty().getProperty();
        for (String name : new String[]{"target", "completed"}) workoutExercise.addIntProperty(name);
        for (String name : new String[]{"breaklength", "chronotimeelapsed"}) workoutExercise.addLongProperty(name);
        workoutExercise.addStringProperty("duration");
        workoutExercise.addBooleanProperty("unlocked");
        workoutExercise.addDateProperty("date");
        // Each of the three links needs its own long key column, and each addToOne adds a getter
        // that loads the linked row.
        Property exerciseid = workoutExercise.addLongProperty("exerciseid").getProperty();
        workoutExercise.addToOne(exercise, exerciseid);
        Property workoutid = workoutExercise.addLongProperty("workoutid").getProperty();
        workoutExercise.addToOne(workout, workoutid);
        Property challengeid = workoutExercise.addLongProperty("challengeid").getProperty();
        workoutExercise.addToOne(challenge, challengeid);

        // The to-many reuses WorkoutExercise's workoutid key rather than adding a new column, so a
        // set belongs to the workout whose id it stores.
        ToMany workoutExercises = workout.addToMany(workoutExercise, workoutid);
        // Under this name the generated getter is getWorkoutExerciseList, which
        // PerformWorkoutActivity and WorkoutExercisesListAdapter call.
        workoutExercises.setName("workoutExerciseList");
        // Ascending id order is the order in which PerformWorkoutActivity walks the sets.
        workoutExercises.orderAsc(workoutExerciseId);

        // If no output folder is passed, args[0] throws ArrayIndexOutOfBoundsException before
        // anything is written.
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
