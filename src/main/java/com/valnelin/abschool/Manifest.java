package com.valnelin.abschool;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valnelin.abschool.permission.C2D_MESSAGE";
    }
}
