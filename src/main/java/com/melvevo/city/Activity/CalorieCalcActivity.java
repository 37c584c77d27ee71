/*
 * Estimates daily calorie needs from age, weight, height and the checked sex radio button. A base
 * value is scaled by a factor picked from the activity-level spinner. It shows the maintenance
 * figure together with the same figure plus and minus 500. The spinner listener stores the
 * selected item id in spItemid, and Calculate branches on that string. The button checks for empty
 * fields, and the clear action resets only the text fields.
 */
package com.melvevo.city.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.R;

public class CalorieCalcActivity extends BaseActivity {

    private Button btnCalorie;
    private EditText edtAge, edtWeight, edtHeight;
    private TextView txtMaintain, txtGain, txtLose;
    private RadioGroup radGroup;
    private RadioButton radButton;
    private Spinner spActivity;
    /**
     * Stays empty until the spinner listener first runs. While it is empty, Calculate matches no
     * branch and leaves the results unchanged.
     */
    private String spItemid = "";

    //calculation///////
    private int selectedId;
    /**
     * Intermediate and final values of the last calculation. They are fields, but only Calculate
     * uses them.
     */
    private double Equation,equGain,equLose,equMaintain;
    private int bmr,bmrGain,bmrLose,bmrMaintain;
    //result
    private String gainResult,loseResult,BMR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie_calc);
        initActionBar("Calorie Calculator");
        txtClear.setVisibility(View.VISIBLE);

        initComponent();
        initData();
        initClickListeners();
        // Must run after initComponent, because it needs spActivity to be looked up first.
        activityCycle();
    }

    @Override
    public void initComponent() {
        edtAge = findViewById(R.id.edtAge);
        edtWeight = findViewById(R.id.edtWeight);
        edtHeight = findViewById(R.id.edtHeight);
        btnCalorie = findViewById(R.id.btnCalorie);
        txtMaintain = findViewById(R.id.txtMaintain);
        txtGain = findViewById(R.id.txtGain);
        txtLose = findViewById(R.id.txtLose);
        // selectedId still holds its default 0 here. Calculate looks radButton up again from the
        // checked id before using it.
        radButton =  findViewById(selectedId);
        spActivity = findViewById(R.id.spActivity);
        radGroup = findViewById(R.id.radGroup);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListeners() {

        btnCalorie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first empty field is flagged on each click, in the order age, weight,
                // height.
                if (edtAge.getText().toString().isEmpty()) {
                    edtAge.setError("Enter age");
                } else if (edtWeight.getText().toString().isEmpty()) {
                    edtWeight.setError("Enter weight");
                }else if (edtHeight.getText().toString().isEmpty()){
                    edtHeight.setError("Enter height");
                }
                else {
                    try {
                        Calculate();
                    } catch (NumberFormatException e) {
                        Toast.makeText(CalorieCalcActivity.this, "Enter a valid number", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        txtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtClear();
            }
        });
    }

    private void activityCycle() {

        // The order of this array fixes the item ids 0 to 3 that Calculate maps to its activity
        // factors.
        String[] actCycle = {" Sedentary: little or no exercise", "Light: exercise 1-3 times/week",
                "Moderate: exercise 4-5 times/week", "Heavy: exercise 6-7 times/week"};

        // ArrayAdapter reports each item's position as its id, so getSelectedItemId returns 0 to
        // 3.
        final ArrayAdapter<String> spArrayAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, actCycle);
        spArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        spActivity.setAdapter(spArrayAdapter);
        spActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stored as text, so Calculate compares against "0" to "3".
                spItemid = String.valueOf(spActivity.getSelectedItemId());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void Calculate() {

        // The label of the checked button decides the formula. Exactly "Male" selects the +5 form,
        // and any other label selects the −161 form.
        selectedId = radGroup.getCheckedRadioButtonId();
        radButton =  findViewById(selectedId);

        double M, H, A;

        M = Double.parseDouble(edtWeight.getText().toString());
        H = Double.parseDouble(edtHeight.getText().toString());
        A = Double.parseDouble(edtAge.getText().toString());

        if (radButton.getText().equals("Male")){
            // Example: M=70, H=175, A=30, Male gives 700 + 1093.75 − 150 + 5 = 1648.75.
            Equation = ((M * 10) + (H * 6.25)) - (A * 5) + 5;
        } else {
            Equation = ((M * 10) + (H * 6.25)) - (A * 5) - 161;
        }

        // The cast truncates toward zero, so 1648.75 becomes 1648.
        bmr = (int) Equation;

        // The four branches differ only in the factor: 1.2, 1.375, 1.55 or 1.725.
        if (spItemid.equals("0")) {

            // Example: 1648 × 1.2 = 1977.6, which is truncated to 1977.
            equMaintain= bmr*1.2;
            bmrMaintain= (int) equMaintain;

            // The ±500 is applied to the truncated maintenance value. Example: 1977 gives a gain
            // of 2477 and a loss of 1477.
            equGain= bmrMaintain + 500;
            equLose= bmrMaintain - 500;

            bmrGain= (int) equGain;
            bmrLose= (int) equLose;

            BMR = String.valueOf(bmrMaintain);
            gainResult = String.valueOf(bmrGain);
            loseResult = String.valueOf(bmrLose);

            txtMaintain.setText(BMR);
            txtGain.setText(gainResult);
            txtLose.setText(loseResult);

        }else if (spItemid.equals("1")){

            equMaintain= bmr*1.375;
            bmrMaintain= (int) equMaintain;

            equGain= bmrMaintain + 500;
            equLose= bmrMaintain - 500;

            bmrGain= (int) equGain;
            bmrLose= (int) equLose;

            BMR = String.valueOf(bmrMaintain);
            gainResult = String.valueOf(bmrGain);
            loseResult = String.valueOf(bmrLose);

            txtMaintain.setText(BMR);
            txtGain.setText(gainResult);
            txtLose.setText(loseResult);

        }else if (spItemid.equals("2")){

            equMaintain= bmr*1.55;
            bmrMaintain= (int) equMaintain;

            equGain= bmrMaintain + 500;
            equLose= bmrMaintain - 500;

            bmrGain= (int) equGain;
            bmrLose= (int) equLose;

            BMR = String.valueOf(bmrMaintain);
            gainResult = String.valueOf(bmrGain);
            loseResult = String.valueOf(bmrLose);

            txtMaintain.setText(BMR);
            txtGain.setText(gainResult);
            txtLose.setText(loseResult);

        }else if (spItemid.equals("3")){

            equMaintain= bmr*1.725;
            bmrMaintain= (int) equMaintain;

            equGain= bmrMaintain + 500;
            equLose= bmrMaintain - 500;

            bmrGain= (int) equGain;
            bmrLose= (int) equLose;

            BMR = String.valueOf(bmrMaintain);
            gainResult = String.valueOf(bmrGain);
            loseResult = String.valueOf(bmrLose);

            txtMaintain.setText(BMR);
            txtGain.setText(gainResult);
            txtLose.setText(loseResult);

        }

    }

    /**
     * Clears the inputs and results but keeps the radio and spinner choices, so the next
     * calculation reuses them.
     */
    private void txtClear(){

        edtAge.getText().clear();
        edtHeight.getText().clear();
        edtWeight.getText().clear();

        txtMaintain.setText("");
        txtLose.setText("");
        txtGain.setText("");

    }
}
