/*
 * Computes body mass index from a weight and a height in centimetres typed by the user. It shows
 * the value rounded to two decimals plus a category label. The button checks for empty fields
 * first, and a non-numeric entry is reported in a toast. The clear action inherited from
 * BaseActivity empties both inputs and both results.
 */
package com.melvevo.city.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.R;

import java.text.DecimalFormat;

public class BMICalcActivity extends BaseActivity {

    private EditText edWeight, edHeight;
    private Button btnBmi;
    private TextView txtResult, resultWeight;

    /**
     * Hold the values from the most recent Calculate run only; nothing else reads them.
     */
    private double Weight;
    private double meter;
    private double cm;
    private double Bmi;
    private double MeterSquare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmicalc);
        initActionBar("BMI Calculator");
        // The clear control comes from BaseActivity and is hidden unless a screen shows it.
        txtClear.setVisibility(View.VISIBLE);

        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        edWeight = findViewById(R.id.edWeight);
        edHeight = findViewById(R.id.edHeight);
        btnBmi = findViewById(R.id.btnBmi);
        txtResult = findViewById(R.id.txtResult);
        resultWeight = findViewById(R.id.resultWeight);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListeners() {

        btnBmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first empty field is flagged on each click, weight before height.
                if (edWeight.getText().toString().isEmpty()) {
                    edWeight.setError("Enter weight");
                } else if(edHeight.getText().toString().isEmpty()){
                    edHeight.setError("Enter height");
                }else {
                    try {
                        // parseDouble throws NumberFormatException for text such as "1,70", which
                        // becomes the toast.
                        Calculate();
                    } catch (NumberFormatException e) {
                        Toast.makeText(BMICalcActivity.this, "Enter a valid number", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        txtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edWeight.getText().clear();
                edHeight.getText().clear();
                txtResult.setText("");
                resultWeight.setText("");

            }
        });
    }

    private void Calculate() {
        cm = Double.parseDouble(edHeight.getText().toString());
        // Height is taken in centimetres. For example, 175 gives 1.75 m and a square of 3.0625.
        meter = cm / 100;
        MeterSquare = meter*meter;

        Weight = Double.parseDouble(edWeight.getText().toString());

        // Example: 70 / 3.0625 = 22.857. A height of 0 makes the divisor 0, giving Infinity, which
        // falls into the last branch. A weight of 0 with a height of 0 gives NaN, which matches no
        // branch and leaves the old label.
        Bmi = Weight/MeterSquare;

        // Rounds to at most two decimals and drops trailing zeros. For example, 22.857 shows as
        // "22.86" and 25.0 shows as "25".
        txtResult.setText(new DecimalFormat("##.##").format(Bmi));

        // Each lower bound is inclusive. For example, 18.5 is "Normal" and 25 is "Overweight".
        if (Bmi<16){
            resultWeight.setText("Very severely underweight");
        }else if (Bmi >= 16 && Bmi < 17){
            resultWeight.setText("severely underweight");
        }else if (Bmi >= 17 && Bmi < 18.5){
            resultWeight.setText("underweight");
        }else if (Bmi >= 18.5 && Bmi < 25){
            resultWeight.setText("Normal(Healthy weight)");
        }else if (Bmi >= 25 && Bmi < 30){
            resultWeight.setText("Overweight");
        }else if (Bmi >= 30 && Bmi < 35){
            resultWeight.setText("Obese Calss 1(Moderately obese)");
        }else if (Bmi >= 35 && Bmi < 40){
            resultWeight.setText("Obese Calss 2(Severely obese)");
        }else if (Bmi >= 40){
            resultWeight.setText("Obese Calss 3(Severely obese)");
        }
    }
}
