// Stand-in for the OK Tracer SDK, which no registry here serves: the common type of the
// configurations an application supplies.
package ru.ok.tracer

interface TracerConfiguration
