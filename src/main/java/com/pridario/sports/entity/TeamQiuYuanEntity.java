package com.pridario.sports.entity;

/**
 * One football roster row (GET /home/football/team/player/data/{team}, read as
 * {@code BaseResponses<List<TeamQiuYuanEntity>>}). position is "F", "M", "D" or "G" from the
 * server, replaced by a number before parsing.
 */
public class TeamQiuYuanEntity {

    private int player_id;
    private String name_zh;
    private String logo;
    private String position;
    private int age;
    private int shirt_number;
    private String nationality;
    private int matches;
    private int goals;
    private int assists;

    public int getPlayer_id() {
        return player_id;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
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

    public String getNationality() {
        return nationality;
    }

    public int getMatches() {
        return matches;
    }

    public int getGoals() {
        return goals;
    }

    public int getAssists() {
        return assists;
    }
}
