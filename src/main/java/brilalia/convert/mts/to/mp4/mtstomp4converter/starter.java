package brilalia.convert.mts.to.mp4.mtstomp4converter;

// Named only as a field type by nnbcrsllb339; its code is not part of this app.
public class starter {
}
