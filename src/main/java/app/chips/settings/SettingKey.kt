/*
 * Lists the audio and video setting keys, each labelled with its own name.
 */
package app.chips.settings

enum class SettingKey (var label :String){
    Music("Music"), Sound("Sound"), Video("Video"), LiveSound("LiveSound"), MusicVolume("MusicVolume"), SoundVolume("SoundVolume"),
}
