package com.draleria.smart;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * @desc 处理推送消息的BroadcastReceiver
 */
public class MeizuReceiver extends MeizuPushReceiver {}
