package com.bravano.vvportal;

import android.app.Application;

import app.data.Member;
import config.RuntimeConfig;

public class BaseApplication extends Application {
    public static BaseApplication instance;

    public RuntimeConfig appConfig = new RuntimeConfig();
    private Member member;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The signed-in member, or null before a login.
     */
    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }
}
