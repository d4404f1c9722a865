// Stand-in for the takephoto library's InvokeListener (com.jph.takephoto.permission), which no
// registry reachable here serves.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
