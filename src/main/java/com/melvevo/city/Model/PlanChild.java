/*
 * Holds a named group of plans: a name plus a list of nested Child entries, each with id, ptitle,
 * week, image and lock strings.
 */
package com.melvevo.city.Model;

import java.util.ArrayList;

/**
 * One group of plans: its name and its plans.
 */
public class PlanChild {

    private String name;
    private ArrayList<Child> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through it show up in this
     * object. It is null until setList runs.
     */
    public ArrayList<Child> getList() {
        return list;
    }

    public void setList(ArrayList<Child> list) {
        this.list = list;
    }

    /**
     * Static nested class, so a Child can be created without any PlanChild instance. All five
     * fields, lock included, are plain strings.
     */
    public static class Child {

        private String id, ptitle, week, image, lock;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPtitle() {
            return ptitle;
        }

        public void setPtitle(String ptitle) {
            this.ptitle = ptitle;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLock() {
            return lock;
        }

        public void setLock(String lock) {
            this.lock = lock;
        }
    }
}
