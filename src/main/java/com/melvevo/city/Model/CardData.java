/*
 * Holds one card's id, month, amount, diet and wplan as strings, with a plain getter and setter
 * for each. Implementing ECCardData lets it be passed wherever the expanding-collection library
 * expects card data.
 */
package com.melvevo.city.Model;

import com.ramotion.expandingcollection.ECCardData;

public class CardData implements ECCardData {

    /**
     * All values are kept as text exactly as set. None is parsed or checked, and each is null
     * until its setter runs.
     */
    private String id, month, amount, diet, wplan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiet() {
        return diet;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public String getWplan() {
        return wplan;
    }

    public void setWplan(String wplan) {
        this.wplan = wplan;
    }
}
