package com.valsania.paki.shiva_cartoon.config;

//Image links: each urlsToReplace[i] is replaced by urlReplacements[i]
public class UrlMappings {

    public static final String[] urlsToReplace = {"http://"};
    public static final String[] urlReplacements = {"https://"};
}
