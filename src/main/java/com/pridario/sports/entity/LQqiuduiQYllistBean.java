package com.pridario.sports.entity;

/**
 * One basketball roster row (GET /home/basketball/team/player/data/{team}, read as
 * {@code BaseResponses<List<LQqiuduiQYllistBean>>}). position is "C", "SF", "PF", "SG", "PG", "F"
 * or "G" from the server, replaced by a number before parsing.
 */
public class LQqiuduiQYllistBean {

    private int player_id;
    private String name;
    private String logo;
    private String position;
    private int age;
    private int shirt_number;
    private String city;
    private int matches;
    private int points;
    private int assists;

    public int getPlayer_id() {
        return player_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getAge() {
        return age;
    }

    public int getShirt_number() {
        return shirt_number;
    }

    public String getCity() {
        return city;
    }

    public int getMatches() {
        return matches;
    }

    public int getPoints() {
        return points;
    }

    public int getAssists() {
        return assists;
    }
}
