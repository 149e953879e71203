// Stand-in for the framework's page-close event: registered pages finish when it is posted.
package com.syteno.stencil.event.type;

public class PageCloseEventModel {
}
