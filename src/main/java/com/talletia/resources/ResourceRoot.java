package com.talletia.resources;

// Empty root resource class; the resource id tables are the other classes in this package.
public final class ResourceRoot {}
