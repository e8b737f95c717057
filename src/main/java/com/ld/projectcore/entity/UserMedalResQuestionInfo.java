package com.ld.projectcore.entity;

import java.io.Serializable;

/** A question of the PC guide's exam: its id, its text and the study that teaches it. */
public class UserMedalResQuestionInfo implements Serializable {
    public int question;
    public String questiontitle;
    public int studyid;
}
