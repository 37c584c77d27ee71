/*
 * Plain holder for an exercise's id, name, image and count. All four are strings, stored and
 * returned as given, and each is null until set.
 */
package com.melvevo.city.Model;

public class ExerciseModel {

    private String id, name, image, count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
