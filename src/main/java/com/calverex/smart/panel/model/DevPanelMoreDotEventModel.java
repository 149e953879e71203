package com.calverex.smart.panel.model;

/**
 * The event a DotChangeEvent listener receives when a panel "more" red dot changes; no caller reads
 * a field of it yet.
 */
public class DevPanelMoreDotEventModel {
}
