package com.ld.projectcore.entity;

public class UserMedalResStudyInfo {
}
