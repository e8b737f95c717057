package com.ld.projectcore.entity;

/** A study of the PC guide: videotype 1 is a video at videourl. */
public class UserMedalResStudyInfo {
    public int studyid;
    public int videotype;
    public String videourl;
    public String medaltype;
    public String languagecode;
}
