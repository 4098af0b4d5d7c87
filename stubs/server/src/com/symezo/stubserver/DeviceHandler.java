// Stand-in for the app's back end: push-notification device registration.
//
// Paths (for the app's DeviceAPI; the "authorization" header comes first in each method):
//   POST /api/device/register  body RegisterForDeviceRequestBody -> DeviceResponse {success}
//   POST /api/device/unregister     body UnregisterDeviceRequestBody  -> DeviceResponse {success}
//   POST /api/device/resetNotification             body ResetNotificationRequest     -> ResetNotificationResponse {message, statusCode} (0 = sent)
// Registrations are kept in the "devices" list of the state, keyed by appInstanceId.
package com.symezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class DeviceHandler extends Base {
    DeviceHandler(StubServer server) {
        super(server, true);
    }

    @Override
    Object serve(Call c) {
        JsonObject body = c.json().getAsJsonObject();
        String appInstanceId = str(body, "appInstanceId");
        if (appInstanceId == null || appInstanceId.isEmpty()) throw new Fail(400, "appInstanceId is required", "appInstanceId");
        JsonArray devices = arr(server.db, "devices");
        JsonObject device = find(devices, "appInstanceId", appInstanceId);
        boolean mine = device != null && str(c.user, "id").equals(str(device, "_userId"));
        switch (c.verb + " " + c.path) {
            case "POST /api/device/register":
                if (str(body, "token") == null || str(body, "token").isEmpty()) throw new Fail(400, "token is required", "token");
                if (device != null) devices.remove(device);
                body.addProperty("_userId", str(c.user, "id"));
                devices.add(body);
                return obj("success", true);
            case "POST /api/device/unregister":
                if (mine) devices.remove(device);
                return obj("success", mine);
            case "POST /api/device/resetNotification":
                if (mine) {
                    if (str(body, "token") != null) device.add("token", body.get("token"));
                    arr(device, "_sent").add(obj("title", body.get("title"), "body", body.get("body")));
                }
                return obj("message", mine ? "Test notification sent" : "Device not registered", "statusCode", mine ? 0 : 404);
            default:
                throw new Fail(404, "No such endpoint");
        }
    }
}
