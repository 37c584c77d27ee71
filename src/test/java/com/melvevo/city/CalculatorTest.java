/*
 * Drives the two calculator screens through their widgets under Robolectric. The utility tab's
 * buttons must start each calculator. Each calculator must name the first empty field, toast on an
 * unparsable number, show its results and blank everything on clear. Each test opens a fresh
 * activity through the base class's open helper, types into fields, clicks, and then reads view
 * text or field errors back.
 */
package com.melvevo.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.melvevo.city.Activity.BMICalcActivity;
import com.melvevo.city.Activity.CalorieCalcActivity;
import com.melvevo.city.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest extends ScreenTestBase {

    @Test
    public void utilityTabOpensBothCalculators() {
        MainActivity main = open(MainActivity.class);
        View utility = tab(main, 4);
        utility.findViewById(R.id.btnBmiCalc).performClick();
        // getNextStartedActivity removes the intent it returns, so the second assertion sees only
        // the intent started by the calorie button.
        assertEquals(BMICalcActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        utility.findViewById(R.id.btnCalorieCalc).performClick();
        assertEquals(CalorieCalcActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bmiAsksForBothFieldsThenGivesItsCategoryAndClears() {
        BMICalcActivity bmi = open(BMICalcActivity.class);
        bmi.findViewById(R.id.btnBmi).performClick();
        assertEquals("Enter weight", error(bmi, R.id.edWeight));
        type(bmi, R.id.edWeight, "70");
        bmi.findViewById(R.id.btnBmi).performClick();
        assertEquals("Enter height", error(bmi, R.id.edHeight));
        // A lone dot gets past the empty-field check but cannot be parsed as a number, so it
        // brings the toast rather than a field error.
        type(bmi, R.id.edHeight, ".");
        bmi.findViewById(R.id.btnBmi).performClick();
        assertEquals("Enter a valid number", ShadowToast.getTextOfLatestToast());

        type(bmi, R.id.edHeight, "175");
        bmi.findViewById(R.id.btnBmi).performClick();
        // Height is in centimetres: 70 / (1.75 × 1.75) = 22.857…, shown to two decimals as 22.86.
        assertEquals("22.86", text(bmi, R.id.txtResult));
        assertEquals("Normal(Healthy weight)", text(bmi, R.id.resultWeight));

        bmi.findViewById(R.id.txtClear).performClick();
        assertEquals("", text(bmi, R.id.edWeight) + text(bmi, R.id.edHeight) + text(bmi, R.id.txtResult) + text(bmi, R.id.resultWeight));
    }

    @Test
    public void bmiBetweenTheTableRowsStillGetsACategory() {
        BMICalcActivity bmi = open(BMICalcActivity.class);
        // With a height of 100 cm the index equals the weight, so each first value below is the
        // BMI itself. Values such as 16.95 and 24.95 fall between whole-number rows of the table,
        // and 15 and 45 lie at its low and high ends.
        type(bmi, R.id.edHeight, "100");
        String[][] cases = {{"16.95", "severely underweight"}, {"18.45", "underweight"}, {"24.95", "Normal(Healthy weight)"},
                {"29.95", "Overweight"}, {"39.95", "Obese Calss 2(Severely obese)"}, {"15", "Very severely underweight"},
                {"45", "Obese Calss 3(Severely obese)"}};
        for (String[] c : cases) {
            type(bmi, R.id.edWeight, c[0]);
            bmi.findViewById(R.id.btnBmi).performClick();
            // The weight is passed as the assertion message so a failure names its case.
            assertEquals(c[0], c[1], text(bmi, R.id.resultWeight));
        }
    }

    @Test
    public void calorieAsksForEachFieldThenCountsForSexAndActivity() {
        CalorieCalcActivity calorie = open(CalorieCalcActivity.class);
        calorie.findViewById(R.id.btnCalorie).performClick();
        assertEquals("Enter age", error(calorie, R.id.edtAge));
        type(calorie, R.id.edtAge, "30");
        calorie.findViewById(R.id.btnCalorie).performClick();
        assertEquals("Enter weight", error(calorie, R.id.edtWeight));
        type(calorie, R.id.edtWeight, "70");
        calorie.findViewById(R.id.btnCalorie).performClick();
        assertEquals("Enter height", error(calorie, R.id.edtHeight));
        type(calorie, R.id.edtHeight, ".");
        calorie.findViewById(R.id.btnCalorie).performClick();
        assertEquals("Enter a valid number", ShadowToast.getTextOfLatestToast());
        type(calorie, R.id.edtHeight, "175");

        calorie.findViewById(R.id.btnCalorie).performClick();
        // Gain and lose are maintain plus and minus 500: 1977 + 500 = 2477 and 1977 − 500 = 1477.
        // The same spread holds for the female and the higher-activity figures.
        assertEquals("1977 2477 1477", results(calorie));
        ((RadioButton) calorie.findViewById(R.id.radFemale)).setChecked(true);
        calorie.findViewById(R.id.btnCalorie).performClick();
        assertEquals("1778 2278 1278", results(calorie));
        ((Spinner) calorie.findViewById(R.id.spActivity)).setSelection(2);
        // Spinner selection callbacks are posted to the main looper. waitFor is given an
        // already-true condition so that queued work can run before the next click.
        waitFor(() -> true);
        calorie.findViewById(R.id.btnCalorie).performClick();
        assertEquals("2297 2797 1797", results(calorie));

        calorie.findViewById(R.id.txtClear).performClick();
        // After clear the three result views are empty, so results joins them into just two
        // spaces.
        assertEquals("  ", results(calorie));
        assertEquals("", text(calorie, R.id.edtAge) + text(calorie, R.id.edtWeight) + text(calorie, R.id.edtHeight));
    }

    /**
     * Joins the maintain, gain and lose figures with single spaces so one assertion checks all
     * three.
     */
    private static String results(Activity calorie) {
        return text(calorie, R.id.txtMaintain) + " " + text(calorie, R.id.txtGain) + " " + text(calorie, R.id.txtLose);
    }
}
