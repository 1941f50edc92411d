package com.jalvimex.base.bean;

// The backend's user (login and user info answers); times in seconds
public class UserInfoBean {
    public String token, user_id;
    public boolean is_vip, is_permanent_vip;
    public Long created_at, vip_at;

    public boolean isIs_vip() { return is_vip; }

    public boolean isIs_permanent_vip() { return is_permanent_vip; }
}
