package com.tencent.qqnbguc.uc;

import java.util.Properties;

/**
 * The parsed answer of a version check.
 */
public class Key extends Properties {
}
