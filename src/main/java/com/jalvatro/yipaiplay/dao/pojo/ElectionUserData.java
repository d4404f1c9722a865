package com.jalvatro.yipaiplay.dao.pojo;

public class ElectionUserData {
}
